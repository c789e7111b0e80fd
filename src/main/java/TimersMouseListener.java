/*
 * Weekday boxes are reached through static accessors on jGuidaEPG and are set after the repeat
 * dialog is made visible. A date cell checks exactly one box, while a mask cell checks one box per
 * matching position. The popup handlers work the same way as the channel table's.
 */
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JPopupMenu;

/**
 * Double-clicking column 0 of the timer table opens the repeat dialog with weekday boxes preset from
 * that cell. The platform popup trigger opens the context menu.
 */
final class TimersMouseListener extends MouseAdapter {
    /**
     * Window whose timer table, repeat dialog, weekday boxes and dayMask this listener reads and
     * sets.
     */
    final jGuidaEPG guide;
    private final JPopupMenu popupMenu;

    TimersMouseListener(jGuidaEPG guide, JPopupMenu popupMenu) {
        super();
        this.guide = guide;
        this.popupMenu = popupMenu;
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        // Acts only on a double click while column 0 is selected; the first click of the pair has
        // already selected the cell, so getSelectedRow gives the clicked row.
        if (mouseEvent.getClickCount() == 2 && jGuidaEPG.getTimerTable(this.guide).getSelectedColumn() == 0) {
            String daysOfWeek = "_______";
            String selectedDay = jGuidaEPG.getTimerTable(this.guide).getValueAt(jGuidaEPG.getTimerTable(this.guide).getSelectedRow(), 0).toString();
            char[] daysMask = null;
            // The dialog is shown and titled from language entry 41 before its boxes are set, so
            // the boxes change on a window that is already visible.
            jGuidaEPG.repeatFrame(this.guide).setVisible(true);
            jGuidaEPG.repeatFrame(this.guide).setTitle(this.guide.lang.get(41).toString());
            // a "day/month" cell selects its weekday; any other cell holds a seven-character weekday mask
            if (selectedDay.indexOf("/") > 0) {
                daysMask = daysOfWeek.toCharArray();
                // The day comes first and the month second: "25/12" splits into day 25 and month
                // 12. Both parts must be whole numbers or parseInt throws.
                String[] dateParts = jGuidaEPG.getTimerTable(this.guide).getValueAt(jGuidaEPG.getTimerTable(this.guide).getSelectedRow(), 0).toString().split("/");
                Calendar calendar = Calendar.getInstance();
                // Calendar months start at 0, so month 12 becomes 11. The year comes from the
                // window's calendar and the time is fixed at 01:00:00, so DAY_OF_WEEK gives that
                // date's weekday in that year.
                calendar.set(this.guide.calendar.get(Calendar.YEAR), Integer.parseInt(dateParts[1]) - 1, Integer.parseInt(dateParts[0]), 1, 0, 0);
                // Prints the computed weekday number to standard error, where Calendar counts
                // Sunday as 1 and Saturday as 7.
                System.err.println(calendar.get(Calendar.DAY_OF_WEEK));
                // All seven boxes are cleared first, so only the date's weekday stays checked
                // after the tests below.
                jGuidaEPG.mondayBox(this.guide).setSelected(false);
                jGuidaEPG.tuesdayBox(this.guide).setSelected(false);
                jGuidaEPG.wednesdayBox(this.guide).setSelected(false);
                jGuidaEPG.thursdayBox(this.guide).setSelected(false);
                jGuidaEPG.fridayBox(this.guide).setSelected(false);
                jGuidaEPG.saturdayBox(this.guide).setSelected(false);
                jGuidaEPG.sundayBox(this.guide).setSelected(false);
                // Each test compares against a different Calendar weekday constant, so exactly one
                // of the seven matches.
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                    jGuidaEPG.mondayBox(this.guide).setSelected(true);
                }
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                    jGuidaEPG.tuesdayBox(this.guide).setSelected(true);
                }
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                    jGuidaEPG.wednesdayBox(this.guide).setSelected(true);
                }
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                    jGuidaEPG.thursdayBox(this.guide).setSelected(true);
                }
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                    jGuidaEPG.fridayBox(this.guide).setSelected(true);
                }
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    jGuidaEPG.saturdayBox(this.guide).setSelected(true);
                }
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    jGuidaEPG.sundayBox(this.guide).setSelected(true);
                }
            } else {
                // Position 0 stands for Monday through position 6 for Sunday. The cell and dayMask
                // each need at least seven characters for the indexing below.
                daysMask = selectedDay.toCharArray();
                // A box is checked when the cell has the same character as dayMask at that
                // position and cleared otherwise. So a cell equal to dayMask checks all seven, and
                // characters past the seventh are ignored.
                if (daysMask[0] == this.guide.dayMask.charAt(0)) {
                    jGuidaEPG.mondayBox(this.guide).setSelected(true);
                } else {
                    jGuidaEPG.mondayBox(this.guide).setSelected(false);
                }
                if (daysMask[1] == this.guide.dayMask.charAt(1)) {
                    jGuidaEPG.tuesdayBox(this.guide).setSelected(true);
                } else {
                    jGuidaEPG.tuesdayBox(this.guide).setSelected(false);
                }
                if (daysMask[2] == this.guide.dayMask.charAt(2)) {
                    jGuidaEPG.wednesdayBox(this.guide).setSelected(true);
                } else {
                    jGuidaEPG.wednesdayBox(this.guide).setSelected(false);
                }
                if (daysMask[3] == this.guide.dayMask.charAt(3)) {
                    jGuidaEPG.thursdayBox(this.guide).setSelected(true);
                } else {
                    jGuidaEPG.thursdayBox(this.guide).setSelected(false);
                }
                if (daysMask[4] == this.guide.dayMask.charAt(4)) {
                    jGuidaEPG.fridayBox(this.guide).setSelected(true);
                } else {
                    jGuidaEPG.fridayBox(this.guide).setSelected(false);
                }
                if (daysMask[5] == this.guide.dayMask.charAt(5)) {
                    jGuidaEPG.saturdayBox(this.guide).setSelected(true);
                } else {
                    jGuidaEPG.saturdayBox(this.guide).setSelected(false);
                }
                if (daysMask[6] == this.guide.dayMask.charAt(6)) {
                    jGuidaEPG.sundayBox(this.guide).setSelected(true);
                } else {
                    jGuidaEPG.sundayBox(this.guide).setSelected(false);
                }
            }
        }
    }

    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
        // Some platforms raise the popup trigger on press; this path opens the menu without
        // changing the selection.
        if (mouseEvent.isPopupTrigger()) {
            this.popupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
        }
    }

    @Override
    public final void mouseReleased(MouseEvent mouseEvent) {
        if (mouseEvent.isPopupTrigger()) {
            Point clickPoint = mouseEvent.getPoint();
            // On release, the row under the pointer is selected before the menu opens, so the
            // selection matches that timer when the menu appears.
            int rowIndex = jGuidaEPG.getTimerTable(this.guide).rowAtPoint(clickPoint);
            jGuidaEPG.getTimerTable(this.guide).setRowSelectionInterval(rowIndex, rowIndex);
            this.popupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
        }
    }
}
