/*
 * Copies the entry picked in the search combo into the search field. It does not start a search;
 * the search button does that.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LastSearchSelectListener implements ActionListener {
    final jGuidaEPG guide;

    LastSearchSelectListener(jGuidaEPG guide) {
      this.guide = guide;
   }

   public final void actionPerformed(ActionEvent event) {
      jGuidaEPG.searchField(this.guide).setText(jGuidaEPG.searchCombo(this.guide).getSelectedItem().toString());
   }
}
