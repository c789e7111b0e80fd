/*
 * Table cell editor whose editing component is a combo box filled with the given strings, so a
 * cell's value is picked from that list.
 */
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class ActionComboEditor extends DefaultCellEditor {
    private static final long serialVersionUID = 1L;
    final jGuidaEPG guide;

    public ActionComboEditor(jGuidaEPG guide, String[] items) {
      super(new JComboBox(items));
      this.guide = guide;
   }
  }
