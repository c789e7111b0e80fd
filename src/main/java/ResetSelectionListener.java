import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetSelectionListener implements ActionListener {
    final jGuidaEPG guide;

    ResetSelectionListener(jGuidaEPG guide) {
      this.guide = guide;
   }

   public final void actionPerformed(ActionEvent event) {
      // Only when resetOnSelect is set: non-empty combos go back to their first item, then the
      // chosen channel is selected.
      if (this.guide.initialized) {
         if (jGuidaEPG.guideCombo(this.guide).getItemCount() > 0) {
            jGuidaEPG.guideCombo(this.guide).setSelectedIndex(0);
         }

         if (jGuidaEPG.recordCombo(this.guide).getItemCount() > 0) {
            jGuidaEPG.recordCombo(this.guide).setSelectedIndex(0);
         }

         jGuidaEPG.selectChannel(this.guide, jGuidaEPG.channelCombo(this.guide).getSelectedItem().toString());
      }
   }
}
