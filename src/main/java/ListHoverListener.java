import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListHoverListener extends MouseAdapter {
	final jGuidaEPG owner;
	ListHoverListener(final jGuidaEPG owner) {
		this.owner = owner;
	}

	/**
	 * Shows a hand cursor over the overlap Add button to mark it as clickable.
	 */
	public final void mouseEntered(MouseEvent e) {
		jGuidaEPG.overlapAddButton(owner).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
