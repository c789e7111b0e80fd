/*
 * Reacts to arrow keys: Up and Down show the description of the neighbouring title row, and Left
 * and Right step the day combo.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyNavigationListener extends KeyAdapter {
	final jGuidaEPG owner;
	KeyNavigationListener(final jGuidaEPG owner) {
		this.owner = owner;
	}

	public final void keyPressed(KeyEvent e) {
		int selectedRow = jGuidaEPG.getTitleTable(owner).getSelectedRow();
		Object item;
		// With no selection (-1), Down reaches row 0 when the table has rows, while Up needs a
		// selected row above 0.
		if (e.getKeyCode() == KeyEvent.VK_DOWN && jGuidaEPG.getTitleTable(owner).getRowCount() > selectedRow+1) {
			// owner.resultKeys is read at the table row index, so both must list the items in the same
			// order.
			item = owner.resultKeys.get(selectedRow+1);
			jGuidaEPG.showEventDescription(owner, item, selectedRow+1);
		} else if (e.getKeyCode() == KeyEvent.VK_UP && selectedRow > 0) {
			item = owner.resultKeys.get(selectedRow-1);
			jGuidaEPG.showEventDescription(owner, item, selectedRow-1);
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT && jGuidaEPG.dayCombo(owner).getSelectedIndex() < 7) {
			jGuidaEPG.dayCombo(owner).setSelectedIndex(jGuidaEPG.dayCombo(owner).getSelectedIndex() + 1);
		} else if (e.getKeyCode() == KeyEvent.VK_LEFT && jGuidaEPG.dayCombo(owner).getSelectedIndex() > 1) {
			jGuidaEPG.dayCombo(owner).setSelectedIndex(jGuidaEPG.dayCombo(owner).getSelectedIndex() - 1);
		}
	}
}
