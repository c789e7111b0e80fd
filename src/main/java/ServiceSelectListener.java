/*
 * Calls selectService when the service choice changes, but only after the owner sets initialized;
 * events before that are ignored.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ServiceSelectListener
  implements ActionListener
{
	final jGuidaEPG owner;
  
  ServiceSelectListener(jGuidaEPG owner)
  {
	  this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    if (this.owner.initialized) {
      jGuidaEPG.selectService(this.owner);
    }
  }
}
