/*
 * Supplies java.net credentials from the guide's user and password fields, read again on each
 * challenge so edits apply to the next request.
 */
import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class CredentialsAuthenticator extends Authenticator {
    final jGuidaEPG guide;

    public CredentialsAuthenticator(jGuidaEPG guide) {
      super();
      this.guide = guide;
   }

   @Override
   protected final PasswordAuthentication getPasswordAuthentication() {

      String userName = jGuidaEPG.getUserField(this.guide).getText();
      String password = jGuidaEPG.getPasswordField(this.guide).getText();
      return new PasswordAuthentication(userName, password.toCharArray());
   }
 }
