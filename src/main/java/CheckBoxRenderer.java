/*
 * Paints table cells as a check box, reusing this one instance for every cell it renders.
 */
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;
	final jGuidaEPG owner;
	public CheckBoxRenderer(final jGuidaEPG owner) {
		super();
		this.owner = owner;
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The value must be non-null; Boolean.TRUE or the string "true" ticks the box, while
		// "TRUE" or "yes" leaves it clear.
		if (value.toString().equals("true"))
			setSelected (true);
		else
			setSelected (false);
		return this;
	}

	/**
	 * These no-op overrides skip layout and property-change work, since the component is only
	 * stamped onto cells.
	 */
	public final void validate() {}
	public final void revalidate() {}
	protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
	public final void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}

}
