/*
 * Sets the hand cursor on the owner's close button whenever the mouse enters the component this
 * listener is registered on.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HandCursorHoverListener
  extends MouseAdapter
{
	final jGuidaEPG epg;

HandCursorHoverListener(jGuidaEPG epg) {
	this.epg = epg;
}

/**
 * Shows the hand cursor over the exit button.
 */
public final void mouseEntered(MouseEvent event)
  {
    jGuidaEPG.getCloseButton(this.epg).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
}
