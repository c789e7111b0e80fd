/*
 * Renders a timer-table cell as one shared JComboBox in plain Tahoma 10, using the table's
 * selection or normal colors. For unselected rows, the item shown is derived from text in the
 * guide's timer table.
 */
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ActionComboRenderer extends JComboBox implements TableCellRenderer {
    private static final long serialVersionUID = 1L;
    final jGuidaEPG guide;

    public ActionComboRenderer(jGuidaEPG guide, String[] items) {
      super(items);
      this.guide = guide;
   }

   /**
    * The item is chosen from column 6 of the guide's timer table, not from the table passed in.
    * Selected rows keep the cell value unchanged.
    */
   public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      this.setFont(new Font("Tahoma", Font.PLAIN, 10));
      if (isSelected) {
         this.setForeground(table.getSelectionForeground());
         super.setBackground(table.getSelectionBackground());
      } else {
         // The checks run in order, so text holding both DVR and ZAP shows item 0. Because indexOf
         // must be greater than 0, the word only counts after the first character, so text
         // starting with DVR is not matched. With no match, the incoming value stays.
         if (jGuidaEPG.getTimerTable(this.guide).getValueAt(row, 6).toString().indexOf("DVR") > 0) {
            value = this.getItemAt(0);
         } else if (jGuidaEPG.getTimerTable(this.guide).getValueAt(row, 6).toString().indexOf("NGRAB") > 0) {
            value = this.getItemAt(1);
         } else if (jGuidaEPG.getTimerTable(this.guide).getValueAt(row, 6).toString().indexOf("ZAP") > 0) {
            value = this.getItemAt(2);
         }

         this.setForeground(table.getForeground());
         this.setBackground(table.getBackground());
      }

      // The same component serves every cell, so its font, colors and item are set again on each
      // call.
      this.setSelectedItem(value);
      return this;
   }
}
