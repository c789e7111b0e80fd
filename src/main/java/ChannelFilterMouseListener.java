/*
 * Mouse handling for the channel table: a hand cursor while the pointer is over it, and a context
 * menu on the platform's popup trigger.
 */
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class ChannelFilterMouseListener
  extends MouseAdapter
{
	final jGuidaEPG epg;
	private final JPopupMenu popupMenu;
  
  ChannelFilterMouseListener(jGuidaEPG epg, JPopupMenu menu)
  {
    this.epg = epg;
    this.popupMenu = menu;
  }
  
  public final void mouseEntered(MouseEvent event)
  {
    jGuidaEPG.channelTable(this.epg).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  
  public final void mousePressed(MouseEvent event)
  {
    // Some platforms raise the popup trigger on press and others on release, so both handlers
    // check it; this path leaves the selection unchanged.
    if (event.isPopupTrigger()) {
      this.popupMenu.show(event.getComponent(), event.getX(), event.getY());
    }
  }
  
  public final void mouseReleased(MouseEvent event)
  {
    if (event.isPopupTrigger())
    {
      Point point = event.getPoint();
      // On release, the row under the pointer is selected before the menu opens, so the selection
      // matches that row when the menu appears.
      int i = jGuidaEPG.channelTable(this.epg).rowAtPoint(point);
      jGuidaEPG.channelTable(this.epg).setRowSelectionInterval(i, i);
      this.popupMenu.show(event.getComponent(), event.getX(), event.getY());
    }
  }
}
