/*
 * Table cell editor whose editing component is a combo box filled with the given strings, so a
 * cell's value is picked from that list.
 */
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class StatusComboEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;
	final jGuidaEPG owner;

	public StatusComboEditor(final jGuidaEPG owner, String[] elements) {
		super(new JComboBox(elements));
		this.owner = owner;
	}
}
