import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class ClockActionListener implements ActionListener {
    final jGuidaEPG guide;

    ClockActionListener(jGuidaEPG guide) {
      this.guide = guide;
   }
 
  public final void actionPerformed(ActionEvent event) {
      // Replaces guide.calendar with the current time on every tick. The timer table's date lookup
      // takes its year from it.
      this.guide.calendar = Calendar.getInstance();
      jGuidaEPG.clockLabel(this.guide).setText(this.guide.calendar.getTime().toString());
  }
  }
