import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThemeFilterListener implements ActionListener {
    final jGuidaEPG guide;

    ThemeFilterListener(jGuidaEPG guide) {
      this.guide = guide;
   }

   public final void actionPerformed(ActionEvent event) {
      // Does nothing unless the record combo and the result table both have rows. textSearch
      // chooses a text search or re-selecting the channel row, when a row is selected.
      if (jGuidaEPG.recordCombo(this.guide).getItemCount() > 0 && jGuidaEPG.resultTable(this.guide).getRowCount() > 0) {
         if (this.guide.searching) {
            this.guide.searchText = jGuidaEPG.searchField(this.guide).getText();
            jGuidaEPG.doSearch(this.guide);
         } else if (jGuidaEPG.channelTable(this.guide).getSelectedRow() >= 0) {
            jGuidaEPG.selectRow(this.guide, jGuidaEPG.channelTable(this.guide).getSelectedRow());
         }
      }
   }
}
