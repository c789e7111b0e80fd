import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SectionSelectListener implements ActionListener {
    final jGuidaEPG guide;

    SectionSelectListener(jGuidaEPG guide) {
      this.guide = guide;
   }

   public final void actionPerformed(ActionEvent event) {
      // Only when resetOnSelect is set: the chosen section is listed, then non-empty combos go
      // back to their first item; the new rows carry no selection, so the resets list nothing.
      if (this.guide.initialized) {
         jGuidaEPG.selectChannel(this.guide, jGuidaEPG.channelCombo(this.guide).getSelectedItem().toString());
         if (jGuidaEPG.guideCombo(this.guide).getItemCount() > 0) {
            jGuidaEPG.guideCombo(this.guide).setSelectedIndex(0);
         }

         if (jGuidaEPG.recordCombo(this.guide).getItemCount() > 0) {
            jGuidaEPG.recordCombo(this.guide).setSelectedIndex(0);
         }
      }
   }
}
