import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ChannelFilterOkHoverCursor
  extends MouseAdapter
{
	final jGuidaEPG epg;

ChannelFilterOkHoverCursor(jGuidaEPG setupjGuida) {
	this.epg = setupjGuida;
}

/**
 * Cursor type 12 is Cursor.HAND_CURSOR, shown over the link button.
 */
public final void mouseEntered(MouseEvent event)
  {
    jGuidaEPG.channelFilterOkButton(this.epg).setCursor(Cursor.getPredefinedCursor(12));
  }
}
