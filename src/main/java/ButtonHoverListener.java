import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ButtonHoverListener extends MouseAdapter {
	final jGuidaEPG owner;
	ButtonHoverListener(final jGuidaEPG owner) {
		this.owner = owner;
	}

	/**
	 * Shows a hand cursor over the overlap Cancel button to mark it as clickable.
	 */
	public final void mouseEntered(MouseEvent e) {
		jGuidaEPG.overlapCancelButton(owner).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
