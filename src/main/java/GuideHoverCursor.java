/*
 * The cursor is set on the hour combo itself, not on the event's component, so it shows only over
 * that combo.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the hand cursor over the hour combo.
 */
final class GuideHoverCursor extends MouseAdapter {
    final jGuidaEPG guide;

    GuideHoverCursor(jGuidaEPG guide) {
      super();
      this.guide = guide;
   }
 
  @Override
  public final void mouseEntered(MouseEvent event) {
      jGuidaEPG.hourCombo(this.guide).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  }
