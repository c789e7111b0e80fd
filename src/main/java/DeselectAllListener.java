/*
 * Rebuilds the check model with one unchecked row per channel name, in channelNames order.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeselectAllListener implements ActionListener {
    final jGuidaEPG guide;

    DeselectAllListener(jGuidaEPG guide) {
      this.guide = guide;
   }

   public final void actionPerformed(ActionEvent event) {
      int lastRow = jGuidaEPG.checkModel(this.guide).getRowCount() - 1;

      int row;
      // Rows are removed from the last index down, so each index stays valid while the model
      // shrinks.
      for (row = lastRow; row >= 0; row--) {
         jGuidaEPG.checkModel(this.guide).removeRow(row);
      }

      for (row = 0; row < this.guide.channelNames.size(); row++) {
         jGuidaEPG.checkModel(this.guide).addRow(new Object[]{false, this.guide.channelNames.get(row).toString()});
      }
   }
}
