/*
 * Renders a table cell as one shared bold, centered JButton labeled with the cell value's text.
 */
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ButtonCellRenderer extends JButton implements TableCellRenderer {
    private static final long serialVersionUID = 1L;
    final jGuidaEPG guide;

    public ButtonCellRenderer(jGuidaEPG guide) {
      super();
      this.guide = guide;
   }

   @Override
   public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // value must not be null.
      this.setFont(new Font("Tahoma", Font.BOLD, 12));
      this.setHorizontalAlignment(SwingConstants.CENTER);
      this.setMargin(new Insets(2, 2, 2, 2));
      this.setText(value.toString());
      return this;
   }

   /**
    * Validation, revalidation and property-change events are no-ops. Setting the text, font and
    * margin on every render therefore starts no layout pass and notifies no listeners.
    */
   @Override
   public final void validate() {
   }

   @Override
   public final void revalidate() {
   }

   @Override
   protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
   }

   @Override
   public final void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
   }
}
