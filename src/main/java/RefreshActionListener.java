/*
 * Hands every action event to the guide's static refresh, ignoring the event's source and command.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {
    final jGuidaEPG guide;

    RefreshActionListener(jGuidaEPG guide) {
      this.guide = guide;
   }

   public final void actionPerformed(ActionEvent event) {
      jGuidaEPG.refresh(this.guide);
   }
}
