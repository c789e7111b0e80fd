/*
 * When the hour choice changes, shows the events for the selected EPG row again; with no row
 * selected (index -1) nothing happens.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HourSelectListener
  implements ActionListener
{
	final jGuidaEPG epg;
  
  HourSelectListener(jGuidaEPG epg)
  {
	  this.epg = epg;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    if (jGuidaEPG.getEpgTable(this.epg).getSelectedRow() >= 0) {
      jGuidaEPG.showEvents(this.epg, jGuidaEPG.getEpgTable(this.epg).getSelectedRow());
    }
  }
}
