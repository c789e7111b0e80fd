/*
 * A striped table like the read-only one, except that every column but the first can be edited.
 */
import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

final class StripedTable extends JTable {
	private static final long serialVersionUID = 1L;
	final jGuidaEPG owner;
	StripedTable(final jGuidaEPG owner, final TableModel model) {
		super(model);
		this.owner = owner;
	}

	/**
	 * This only gates the table's editor, so setValueAt on the model still changes column 0.
	 */
	public final boolean isCellEditable(int row, int col) {
		if (col == 0)
			return false;
		else
			return true;
	}

	public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component comp = super.prepareRenderer(renderer, row, column);
		// Row indexes are view rows, so the stripes follow display order and rows 0, 2 and 4 are
		// shaded.
		if (row % 2 == 0 && !isCellSelected(row, column))
			comp.setBackground(new Color (220,230,230));
		else
			comp.setBackground(getBackground());
		if (isCellSelected(row, column))
			comp.setBackground(new Color (255, 250, 200));
		return comp;
	}
}
