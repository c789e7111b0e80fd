/*
 * The search button also cancels: its current text decides whether a click cancels the active task
 * or starts a search with the field's text.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchButtonListener implements ActionListener {
    final jGuidaEPG guide;

    SearchButtonListener(jGuidaEPG guide) {
      this.guide = guide;
   }

   public final void actionPerformed(ActionEvent event) {
      if (jGuidaEPG.searchButton(this.guide).getText().equals("Cancel")) {
         if (this.guide.debug) {
            System.err.println("Interrupt");
         }

         this.guide.activeTask.cancel();
      } else if (jGuidaEPG.searchField(this.guide).getText().length() > 3) {
         this.guide.searchText = jGuidaEPG.searchField(this.guide).getText();
         jGuidaEPG.doSearch(this.guide);
      } else {
         jGuidaEPG.resultLabel(this.guide).setText("Please specify a valid search string.");
      }
   }
}
