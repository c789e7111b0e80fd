import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ThemesMouseListener extends MouseAdapter {
	final jGuidaEPG owner;
	ThemesMouseListener(final jGuidaEPG owner) {
		this.owner = owner;
	}

	public final void mouseClicked(MouseEvent e) {
		// A left click ends a search and resets the filter combo to its first entry before
		// showing the clicked EPG row.
		if (e.getButton() == MouseEvent.BUTTON1) {
			owner.searching = false;
			jGuidaEPG.filterCombo(owner).setSelectedIndex(0);
			jGuidaEPG.showEvents(owner, jGuidaEPG.getEpgTable(owner).getSelectedRow());
		}
	}

	public final void mouseEntered(MouseEvent e) {
		jGuidaEPG.getEpgTable(owner).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
