/*
 * Read-only EPG table that tints alternate rows and highlights selected cells.
 */
import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

final class ThemesTable
  extends JTable
{
	private static final long serialVersionUID = 1L;
	final jGuidaEPG epg;

ThemesTable(jGuidaEPG epg, TableModel model) {
	super(model);
	this.epg = epg;
}

public final boolean isCellEditable(int row, int col)
  {
    return false;
  }
  
  public final Component prepareRenderer(TableCellRenderer tcr, int row, int col)
  {
    Component component = super.prepareRenderer(tcr, row, col);
    // The renderer component is shared by all cells, so every call sets a background: odd rows and
    // selected cells get the table's own colour, and even rows get a light tint.
    if ((row % 2 != 0) || (isCellSelected(row, col)))
    {
      component.setBackground(getBackground());
    }
    else
    {
      component.setBackground(new Color(220, 230, 230));
    }
    // Selection wins over the row tint. For example, a selected cell in row 2 shows the yellow
    // highlight, not the even-row tint.
    if (isCellSelected(row, col)) {
      component.setBackground(new Color(255, 250, 200));
    }
    return component;
  }
}
