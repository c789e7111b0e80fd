/*
 * Renders a timer-table cell as one shared JComboBox in plain Tahoma 10, using the table's
 * selection or normal colors. For unselected rows, the item shown is derived from column 5 text of
 * the guide's timer table.
 */
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StatusComboRenderer extends JComboBox implements TableCellRenderer {
    private static final long serialVersionUID = 1L;
    final jGuidaEPG guide;

    public StatusComboRenderer(jGuidaEPG guide, String[] items) {
      super(items);
      this.guide = guide;
   }

   /**
    * The item is chosen from column 5 of the guide's timer table, not from the table passed in.
    * Selected rows skip this mapping.
    */
   public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      this.setFont(new Font("Tahoma", Font.PLAIN, 10));
      if (isSelected) {
         this.setForeground(table.getSelectionForeground());
         super.setBackground(table.getSelectionBackground());
      } else {
         // Nothing is tested before StandBy, so text with both shows item 0. Because indexOf must
         // be greater than 0, the word only counts after the first character. With no match, the
         // incoming value stays.
         if (jGuidaEPG.getTimerTable(this.guide).getValueAt(row, 5).toString().indexOf("Nothing") > 0) {
            value = this.getItemAt(0);
         } else if (jGuidaEPG.getTimerTable(this.guide).getValueAt(row, 5).toString().indexOf("StandBy") > 0) {
            value = this.getItemAt(1);
         }

         this.setForeground(table.getForeground());
         this.setBackground(table.getBackground());
      }

      // The component is reused for every cell, so the item is set again on each call.
      this.setSelectedItem(value);
      return this;
   }
}
