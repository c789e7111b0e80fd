import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelHoverListener extends MouseAdapter {
	final jGuidaEPG owner;
	PanelHoverListener(final jGuidaEPG owner) {
		this.owner = owner;
	}

	/**
	 * Shows a hand cursor over the day combo to mark it as clickable.
	 */
	public final void mouseEntered(MouseEvent e) {
		jGuidaEPG.dayCombo(owner).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
