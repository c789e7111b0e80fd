/*
 * Opens the channel filter window: shows it, titles it with language entry 42, relabels column 1
 * of the channel table with language entry 1, then loads the filter entries.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.JTableHeader;

final class ChannelFilterListener implements ActionListener {
    final jGuidaEPG guide;

    ChannelFilterListener(jGuidaEPG guide) {
      this.guide = guide;
   }

   public final void actionPerformed(ActionEvent event) {
      jGuidaEPG.channelFilterFrame(this.guide).setVisible(true);
      jGuidaEPG.channelFilterFrame(this.guide).setTitle(this.guide.lang.get(42).toString());
      JTableHeader tableHeader = jGuidaEPG.channelTable(this.guide).getTableHeader();
      tableHeader.getColumnModel().getColumn(1).setHeaderValue(this.guide.lang.get(1).toString());
      // Changing a column's header value does not repaint the header by itself, so the repaint is
      // needed to show the new label.
      tableHeader.repaint();
      jGuidaEPG.loadChannelFilter(this.guide);
   }
}
