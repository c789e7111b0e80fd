/*
 * The cursor is set on the save timer button itself, not on the event's component, so it shows
 * only over that button.
 */
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the hand cursor over the save timer button.
 */
final class ScheduleHoverCursor extends MouseAdapter {
    final jGuidaEPG guide;

    ScheduleHoverCursor(jGuidaEPG guide) {
      super();
      this.guide = guide;
   }
 
  @Override
  public final void mouseEntered(MouseEvent event) {
      jGuidaEPG.saveTimerButton(this.guide).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  }
