import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchActionListener implements ActionListener {
    final jGuidaEPG guide;

    SearchActionListener(jGuidaEPG guide) {
      this.guide = guide;
   }

   public final void actionPerformed(ActionEvent event) {
      // Does nothing unless the filter combo and the event table both have rows. searching
      // chooses a new text search or the selected row's events, when a row is selected.
      if (jGuidaEPG.filterCombo(this.guide).getItemCount() > 0 && jGuidaEPG.getTitleTable(this.guide).getRowCount() > 0) {
         if (this.guide.searching) {
            this.guide.searchText = jGuidaEPG.searchField(this.guide).getText();
            jGuidaEPG.doSearch(this.guide);
         } else if (jGuidaEPG.getEpgTable(this.guide).getSelectedRow() >= 0) {
            jGuidaEPG.showEvents(this.guide, jGuidaEPG.getEpgTable(this.guide).getSelectedRow());
         }
      }
   }
}
