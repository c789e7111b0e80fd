/*
 * Tests the timer list against a BoxStandIn started before each test. The list is fetched from the
 * box, and events are added by double click, with an overlap window when a new timer clashes. The
 * two action columns and the repeat days are edited in place, rows are removed from a context
 * menu, and Save Timer writes the list back. Rows are compared as comma-joined strings: date or
 * weekday mask, start, end, channel, title, and the two action values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The timer list against the stand-in, in UTC and with Local Offset 0 (the start of a repeating
 * timer is saved less the Local Offset and loaded plus the time zone's daylight saving).
 */
public class TimerTest {

	/**
	 * Holds the JVM's default zone so restoreTimeZone can put it back; otherwise later test
	 * classes would run in UTC.
	 */
	static TimeZone zone;
	static final String ONE_SHOT = "20/01,20:00,21:40,Cinema Uno,Commedia all'italiana mercoledi,Nothing,DVR";
	/**
	 * The first field is a Monday-first weekday mask, a letter for each day set and "_" for each
	 * day not set; M_W____ is Monday and Wednesday.
	 */
	static final String REPEATING = "M_W____,07:30,08:00,Notizie 24,Buongiorno dal mondo,Nothing,DVR";

	BoxStandIn box;
	jGuidaEPG guide;
	JTable timers;

	@BeforeClass
	public static void pinTimeZone() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@AfterClass
	public static void restoreTimeZone() {
		TimeZone.setDefault(zone);
	}

	@Before
	public void setUp() throws Exception {
		Fixture.clean();
		Fixture.epgFiles();
		box = Fixture.startBox();
		guide = Fixture.open(Fixture.updatedNow() + "LocalTimeOff=0\r\nTimerOffStart=10\r\nTimerOffEnd=15\r\n");
		timers = jGuidaEPG.getTimerTable(guide);
	}

	@After
	public void tearDown() throws Exception {
		guide.dispose();
		box.stop();
	}

	/** Shows the Timer List tab, and waits for the list to load. */
	void load() throws Exception {
		// Showing tab 0 first makes the switch to tab 1 a real change; setting an already selected
		// index fires no change event, so no load would start.
		Fixture.onEdt(() -> jGuidaEPG.getMainTabs(guide).setSelectedIndex(0));
		assertEquals("Timer enabled.", Fixture.runTask(guide, () -> jGuidaEPG.getMainTabs(guide).setSelectedIndex(1),
				() -> jGuidaEPG.getProgressBar(guide).getString()));
	}

	/**
	 * Joins every column of a row with commas, the same form as ONE_SHOT and REPEATING.
	 */
	String row(int row) {
		String values = "";
		for (int i = 0; i < timers.getColumnCount(); i++)
			values += (i > 0 ? "," : "") + timers.getValueAt(row, i);
		return values;
	}

	/** Lists a theme's events on day index day of the day combo. */
	JTable events(int day, int theme) throws Exception {
		JTable themes = jGuidaEPG.getEpgTable(guide);
		Fixture.onEdt(() -> {
			jGuidaEPG.dayCombo(guide).setSelectedIndex(day);
			themes.setRowSelectionInterval(theme, theme);
		});
		Fixture.click(themes, 1);
		return jGuidaEPG.getTitleTable(guide);
	}

	void doubleClick(JTable table, int row, int column) throws Exception {
		// Selects the cell first so that the double click acts on that row.
		Fixture.onEdt(() -> table.changeSelection(row, column, false, false));
		Fixture.click(table, 2);
	}

	/**
	 * Opens the cell's editor and picks the value from its combo box; used for column 5 and column
	 * 6.
	 */
	void choose(int row, int column, String value) throws Exception {
		Fixture.onEdt(() -> {
			timers.editCellAt(row, column);
			((JComboBox) timers.getEditorComponent()).setSelectedItem(value);
		});
	}

	String date(int day) {
		// Splits the day combo item on dashes and spaces and joins its first two pieces with "/",
		// the form of the timer date column (as in 20/01).
		String[] d = jGuidaEPG.dayCombo(guide).getItemAt(day).toString().split("[- ]");
		return d[0] + "/" + d[1];
	}

	@Test
	public void theTimerTabLoadsTheBoxTimers() throws Exception {
		load();
		assertEquals(2, timers.getRowCount());
		assertEquals(ONE_SHOT, row(0));
		assertEquals(REPEATING, row(1));
		// Save Timer stays hidden until the loaded list is changed.
		assertFalse(jGuidaEPG.saveTimerButton(guide).isVisible());
	}

	@Test
	public void aDoubleClickAddsTheEventAndAnOverlapAsks() throws Exception {
		load();
		JTable events = events(3, 0);
		doubleClick(events, 0, 0);
		// A double click on an event adds a timer row, switches to the timer tab (index 1) and
		// shows Save Timer.
		assertEquals(3, timers.getRowCount());
		String film = row(2);
		assertTrue(film, film.startsWith(date(3) + ",20:50,22:55,Cinema Uno,Commedia all'italiana "));
		assertTrue(film.endsWith(",Nothing,DVR"));
		assertEquals(1, jGuidaEPG.getMainTabs(guide).getSelectedIndex());
		assertTrue(jGuidaEPG.saveTimerButton(guide).isVisible());

		// the same event again: Cancel leaves the list as it was
		doubleClick(events, 0, 0);
		assertTrue(jGuidaEPG.overlapFrame(guide).isVisible());
		String text = Fixture.<javax.swing.JTextArea>get(guide, "overlapText").getText();
		// The overlap text lists the clashing timer with its fields separated by spaces.
		assertTrue(text, text.contains(date(3) + " 20:50 22:55 Cinema Uno Commedia all'italiana "));
		Fixture.onEdt(() -> jGuidaEPG.overlapCancelButton(guide).doClick());
		assertFalse(jGuidaEPG.overlapFrame(guide).isVisible());
		assertEquals(3, timers.getRowCount());

		// the next event starts before that one ends: Add adds it
		doubleClick(events, 1, 0);
		assertTrue(jGuidaEPG.overlapFrame(guide).isVisible());
		Fixture.onEdt(() -> jGuidaEPG.overlapAddButton(guide).doClick());
		assertEquals(4, timers.getRowCount());
		assertTrue(row(3), row(3).startsWith(date(3) + ",22:50,00:50,Cinema Uno,Dramma notturno "));
		// One key per timer row, the two loaded timers included.
		assertEquals(4, guide.timerEventKeys.size());
	}

	@Test
	public void anOverlapWithARepeatingTimerNamesItsWeekday() throws Exception {
		load();
		int day = 2;
		// Starting at day index 2, moves forward to the first day named Mon or Wed, the days of
		// the repeating timer.
		while (!jGuidaEPG.dayCombo(guide).getItemAt(day).toString().matches(".*(Mon|Wed)"))
			day++;
		String name = jGuidaEPG.dayCombo(guide).getItemAt(day).toString().replaceAll(".* ", "");
		doubleClick(events(day, 2), 0, 0);
		String text = Fixture.<javax.swing.JTextArea>get(guide, "overlapText").getText();
		// For a repeating timer the overlap text gives the weekday name where a one-shot timer
		// gives its date.
		assertTrue(text, text.endsWith("\r\n" + name + " 07:30 08:00 Notizie 24 Buongiorno dal mondo"));
	}

	@Test
	public void statActRepeatDaysAndRemoveEditTheList() throws Exception {
		load();
		// Column 5 holds the first action value and column 6 the second.
		choose(0, 5, "StandBy");
		choose(1, 6, "ZAP");
		assertTrue(row(0).endsWith(",StandBy,DVR"));
		assertTrue(row(1).endsWith(",Nothing,ZAP"));

		// the repeat window shows the repeating timer's days; OK writes the new ones
		doubleClick(timers, 1, 0);
		assertTrue(jGuidaEPG.repeatFrame(guide).isVisible());
		assertTrue(jGuidaEPG.mondayBox(guide).isSelected() && jGuidaEPG.wednesdayBox(guide).isSelected());
		assertFalse(jGuidaEPG.tuesdayBox(guide).isSelected() || jGuidaEPG.sundayBox(guide).isSelected());
		Fixture.onEdt(() -> {
			jGuidaEPG.wednesdayBox(guide).setSelected(false);
			jGuidaEPG.fridayBox(guide).setSelected(true);
			jGuidaEPG.repeatOkButton(guide).doClick();
		});
		// Monday and Friday give "M___F__".
		assertEquals("M___F__", timers.getValueAt(1, 0));
		assertFalse(jGuidaEPG.repeatFrame(guide).isVisible());

		// a dated timer checks its own weekday; with no day checked OK leaves the row alone
		doubleClick(timers, 0, 0);
		Calendar date = Calendar.getInstance();
		// Month 0 is January: the 20/01 of the guide's current year, the date of the one-shot
		// timer.
		date.set(guide.calendar.get(Calendar.YEAR), 0, 20);
		int checked = 0;
		for (int i = 0; i < 7; i++)
			if (Fixture.<javax.swing.JCheckBox>get(guide, new String[] { "monCheck", "tueCheck", "wedCheck", "thuCheck", "friCheck", "satCheck", "sunCheck" }[i]).isSelected())
				checked += 1 << i;
		// DAY_OF_WEEK runs Sunday=1 to Saturday=7, and (d + 5) % 7 maps Monday (2) to 0 and Sunday
		// (1) to 6; a Tuesday (3) gives bit 1, value 2.
		assertEquals(1 << ((date.get(Calendar.DAY_OF_WEEK) + 5) % 7), checked);
		Fixture.onEdt(() -> {
			jGuidaEPG.mondayBox(guide).setSelected(false);
			jGuidaEPG.tuesdayBox(guide).setSelected(false);
			jGuidaEPG.wednesdayBox(guide).setSelected(false);
			jGuidaEPG.thursdayBox(guide).setSelected(false);
			jGuidaEPG.fridayBox(guide).setSelected(false);
			jGuidaEPG.saturdayBox(guide).setSelected(false);
			jGuidaEPG.sundayBox(guide).setSelected(false);
			jGuidaEPG.repeatOkButton(guide).doClick();
		});
		assertEquals("20/01", timers.getValueAt(0, 0));

		// right click, Remove
		Rectangle cell = timers.getCellRect(0, 3, true);
		Fixture.onEdt(() -> timers.dispatchEvent(new MouseEvent(timers, MouseEvent.MOUSE_RELEASED, 0, 0,
				cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3)));
		TimersMouseListener listener = null;
		// The timer table's own listener is found by type, not by position.
		for (java.awt.event.MouseListener l : timers.getMouseListeners())
			if (l instanceof TimersMouseListener)
				listener = (TimersMouseListener) l;
		JPopupMenu menu = Fixture.get(listener, "popupMenu");
		assertTrue(menu.isVisible());
		Fixture.onEdt(() -> ((JMenuItem) menu.getComponent(0)).doClick());
		assertEquals(1, timers.getRowCount());
		assertEquals(1, guide.timerEventKeys.size());
		assertTrue(row(0).startsWith("M___F__,07:30,08:00,Notizie 24"));
	}

	@Test
	public void saveTimerWritesTheListToTheBoxAndTheNextVisitLoadsIt() throws Exception {
		load();
		choose(0, 5, "StandBy");
		choose(0, 6, "ZAP");
		choose(1, 5, "StandBy");
		choose(1, 6, "NGRAB");
		String oneShot = row(0);
		String repeating = row(1);
		// Only the two action values differ from the loaded row.
		assertEquals(ONE_SHOT.replace("Nothing,DVR", "StandBy,ZAP"), oneShot);
		assertTrue(jGuidaEPG.saveTimerButton(guide).isVisible());

		assertEquals("Timerlist saved.", Fixture.runTask(guide, () -> jGuidaEPG.saveTimerButton(guide).doClick(),
				() -> jGuidaEPG.getProgressBar(guide).getString()));
		assertEquals(0, timers.getRowCount());
		assertFalse(jGuidaEPG.saveTimerButton(guide).isVisible());
		// The local timer.epl, the file in the box folder and box.timerList must all agree;
		// BoxStandIn rereads timerList only when built and on reloadTimerList, so saving also had
		// the box reload its list.
		String saved = Fixture.read(new File(Fixture.WORK, "timer.epl"));
		assertEquals(saved, Fixture.read(box.file("var/tuxbox/config/enigma/timer.epl")));
		assertEquals(saved, box.timerList);

		load();
		assertEquals(oneShot, row(0));
		assertEquals(repeating, row(1));
	}

	@Test
	public void aTimerListThatCannotBeFetchedOrSentIsReportedSo() throws Exception {
		File list = box.file("var/tuxbox/config/enigma/timer.epl");
		File kept = new File(list.getParentFile(), "kept");
		// With timer.epl moved away, the FTP download fails with a 550 reply, which is reported as
		// a timeout.
		assertTrue(list.renameTo(kept));
		assertEquals("Ftp connection Timed-out, check your settings.", Fixture.runTask(guide,
				() -> jGuidaEPG.getMainTabs(guide).setSelectedIndex(1), () -> jGuidaEPG.getProgressBar(guide).getString()));
		assertFalse(guide.timerLoaded);
		assertTrue(jGuidaEPG.getLogTextArea(guide).getText().contains("Error: java.io.IOException: 550 "));

		assertTrue(kept.renameTo(list));
		load();
		javax.swing.JTextField ip = Fixture.get(guide, "ipField");
		Fixture.onEdt(() -> ip.setText("127.0.0.2"));
		assertEquals("Ftp connection Timed-out, check your settings.", Fixture.runTask(guide,
				() -> jGuidaEPG.saveTimerButton(guide).doClick(), () -> jGuidaEPG.getProgressBar(guide).getString()));
	}
}
