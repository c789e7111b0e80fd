/*
 * On confirm, rebuilds the owner's channel filter with one entry per channel table row, then
 * disposes of the filter frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class ColumnSelectionConfirmListener
  implements ActionListener
{
  final jGuidaEPG epg;

  
  ColumnSelectionConfirmListener(jGuidaEPG epg) {
	this.epg = epg;
}

public final void actionPerformed(ActionEvent event)
  {
	  this.epg.channelFilter = new ArrayList();
    for (int i = 0; i < jGuidaEPG.channelTable(this.epg).getRowCount(); i++)
    {
      // A row counts as checked only when its first cell's text is exactly "true", giving "1"; any
      // other value gives "0".
      if (jGuidaEPG.channelTable(this.epg).getValueAt(i, 0).toString().equals("true")) {
        this.epg.channelFilter.add("1");
      } else {
        this.epg.channelFilter.add("0");
      }
    }
    jGuidaEPG.channelFilterFrame(this.epg).dispose();
  }
}
