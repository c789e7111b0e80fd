import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetSelectionListener implements ActionListener {
    final jGuidaEPG guide;

    ResetSelectionListener(jGuidaEPG guide) {
      this.guide = guide;
   }

   public final void actionPerformed(ActionEvent event) {
      // Only once the window is initialized: the chosen section is listed, then non-empty combos go
      // back to their first item; the new rows carry no selection, so the resets list nothing.
      if (this.guide.initialized) {
         jGuidaEPG.loadSection(this.guide, jGuidaEPG.sectionCombo(this.guide).getSelectedItem().toString());
         if (jGuidaEPG.hourCombo(this.guide).getItemCount() > 0) {
            jGuidaEPG.hourCombo(this.guide).setSelectedIndex(0);
         }

         if (jGuidaEPG.filterCombo(this.guide).getItemCount() > 0) {
            jGuidaEPG.filterCombo(this.guide).setSelectedIndex(0);
         }
      }
   }
}
