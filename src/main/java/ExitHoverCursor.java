import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ExitHoverCursor
  extends MouseAdapter
{
	final jGuidaEPG epg;

ExitHoverCursor(jGuidaEPG jGuidaEPG) {
	this.epg = jGuidaEPG;
}

/**
 * Cursor type 12 is Cursor.HAND_CURSOR, shown over the link label.
 */
public final void mouseEntered(MouseEvent event)
  {
    jGuidaEPG.getCloseButton(this.epg).setCursor(Cursor.getPredefinedCursor(12));
  }
}
