/*
 * The cursor is set on the filter combo itself, not on the event's component, so it shows only
 * over that combo.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the hand cursor over the filter combo.
 */
final class RecordHoverCursor extends MouseAdapter {
    final jGuidaEPG guide;

    RecordHoverCursor(jGuidaEPG guide) {
      super();
      this.guide = guide;
   }
 
  @Override
  public final void mouseEntered(MouseEvent event) {
      jGuidaEPG.filterCombo(this.guide).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  }
