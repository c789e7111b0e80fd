import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TabHoverListener extends MouseAdapter {
	final jGuidaEPG owner;
	TabHoverListener(final jGuidaEPG owner) {
		this.owner = owner;
	}

	/**
	 * Shows a hand cursor over the repeat OK button to mark it as clickable.
	 */
	public final void mouseEntered(MouseEvent e) {
		jGuidaEPG.repeatOkButton(owner).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
