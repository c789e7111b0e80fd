/*
 * The cursor is set on the Update EPG button itself, not on the event's component, so it shows
 * only over that button.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the hand cursor over the Update EPG button.
 */
final class ToolbarHoverCursor extends MouseAdapter {
    final jGuidaEPG guide;

    ToolbarHoverCursor(jGuidaEPG guide) {
      super();
      this.guide = guide;
   }
 
  @Override
  public final void mouseEntered(MouseEvent event) {
      jGuidaEPG.updateEpgButton(this.guide).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  }
