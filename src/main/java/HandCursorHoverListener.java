import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HandCursorHoverListener
  extends MouseAdapter
{
	final jGuidaEPG epg;

HandCursorHoverListener(jGuidaEPG jGuidaEPG) {
	this.epg = jGuidaEPG;
}

/**
 * Shows the hand cursor over the exit button.
 */
public final void mouseEntered(MouseEvent event)
  {
    jGuidaEPG.getCloseButton(this.epg).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
}
