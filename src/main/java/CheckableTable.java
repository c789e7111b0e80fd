/*
 * A JTable whose first column alone is editable. Its rendering stripes unselected even rows in
 * pale blue-gray and paints selected cells pale yellow.
 */
import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

final class CheckableTable extends JTable {
    private static final long serialVersionUID = 1L;
    final jGuidaEPG guide;

    CheckableTable(jGuidaEPG guide, TableModel model) {
      super(model);
      this.guide = guide;
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      if (column == 0) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final Component prepareRenderer(TableCellRenderer renderer, final int row, final int column) {
      final Component component = super.prepareRenderer(renderer, row, column);
      // Other cells are reset to the table background because the renderer component is reused
      // from cell to cell.
      if (row % 2 == 0 && !this.isCellSelected(row, column)) {
         component.setBackground(new Color(220, 230, 230));
      } else {
         component.setBackground(this.getBackground());
      }

      // Checked after the stripe, so a selected cell always ends up yellow.
      if (this.isCellSelected(row, column)) {
         component.setBackground(new Color(255, 250, 200));
      }

      return component;
   }


}
