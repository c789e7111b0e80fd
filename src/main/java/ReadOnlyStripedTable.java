/*
 * A table whose cells never enter edit mode, painted with alternating row stripes and a selection
 * highlight.
 */
import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

final class ReadOnlyStripedTable extends JTable {
	private static final long serialVersionUID = 1L;
	final jGuidaEPG owner;
	ReadOnlyStripedTable(final jGuidaEPG owner, TableModel model) {
		super(model);
		this.owner = owner;
	}

	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component comp = super.prepareRenderer(renderer, row, column);
		// The colour is reset on every call because one renderer component paints many cells:
		// unselected even rows get grey-blue, unselected odd rows get the table background, and
		// selected cells get pale yellow.
		if (row % 2 == 0 && !isCellSelected(row, column))
			comp.setBackground(new Color (220,230,230));
		else
			comp.setBackground(getBackground());
		if (isCellSelected(row, column))
			comp.setBackground(new Color (255, 250, 200));
		return comp;
	}
}
