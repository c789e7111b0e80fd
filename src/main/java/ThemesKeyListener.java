/*
 * Down and Up arrows in the EPG table show the events of the next or previous row without going
 * past either end.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ThemesKeyListener extends KeyAdapter {
	final jGuidaEPG owner;
	ThemesKeyListener(final jGuidaEPG owner) {
		this.owner = owner;
	}

	public final void keyPressed(KeyEvent e) {
		int selectedRow = jGuidaEPG.getEpgTable(owner).getSelectedRow();
		// With 5 rows and row 4 selected, Down needs 5 > 5 and does nothing. With no selection
		// (-1), Down shows row 0 and Up does nothing.
		if (e.getKeyCode() == KeyEvent.VK_DOWN && jGuidaEPG.getEpgTable(owner).getRowCount() > selectedRow+1)
			jGuidaEPG.showEvents(owner, selectedRow+1);
		else if (e.getKeyCode() == KeyEvent.VK_UP && selectedRow > 0)
			jGuidaEPG.showEvents(owner, selectedRow-1);
	}
}
