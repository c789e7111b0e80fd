/*
 * The cursor is set on the main tabs themselves, not on the event's component, so it shows only
 * over that pane.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the hand cursor over the tabbed pane.
 */
final class SearchHoverCursor extends MouseAdapter {
    final jGuidaEPG guide;

    SearchHoverCursor(jGuidaEPG guide) {
      super();
      this.guide = guide;
   }
 
  @Override
  public final void mouseEntered(MouseEvent event) {
      jGuidaEPG.getMainTabs(this.guide).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  }
