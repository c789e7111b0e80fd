/*
 * The cursor is set on the section combo itself, not on the event's component, so it shows only
 * over that combo.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the hand cursor over the section combo.
 */
final class ListHoverCursor extends MouseAdapter {
    final jGuidaEPG guide;

    ListHoverCursor(jGuidaEPG guide) {
      super();
      this.guide = guide;
   }
 
  @Override
  public final void mouseEntered(MouseEvent event) {
      jGuidaEPG.sectionCombo(this.guide).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  }
