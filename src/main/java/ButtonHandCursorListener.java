import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ButtonHandCursorListener
  extends MouseAdapter
{
	final jGuidaEPG epg;

ButtonHandCursorListener(jGuidaEPG epg) {
	this.epg = epg;
}

/**
 * Shows the hand cursor over the channel filter OK button.
 */
public final void mouseEntered(MouseEvent event)
  {
    jGuidaEPG.channelFilterOkButton(this.epg).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
}
