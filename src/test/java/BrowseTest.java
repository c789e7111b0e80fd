/*
 * Drives the guide window through its tables and combos and checks the rows they show. setUp
 * empties the working folder, copies in the EPG files, opens the window with settings that mark
 * the guide as updated now, and picks day 3. Each test clicks rows or presses keys through
 * Fixture, which runs each action on the event thread and waits for it, so the assertions read
 * tables that have settled. tearDown disposes of the window so the next test starts fresh.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Browsing the stand-in's guide. Day 3 of the day combo is the day after tomorrow: its whole
 * listing day (06:00 to 05:59) is shown, whatever the time now.
 */
public class BrowseTest {

	jGuidaEPG guide;
	JTable themes;
	JTable events;
	String weekday;

	@Before
	public void setUp() throws Exception {
		Fixture.clean();
		Fixture.epgFiles();
		guide = Fixture.open(Fixture.updatedNow());
		themes = jGuidaEPG.getEpgTable(guide);
		events = jGuidaEPG.getTitleTable(guide);
		Fixture.onEdt(() -> jGuidaEPG.dayCombo(guide).setSelectedIndex(3));
		// The chosen day item is split on runs of spaces and its second word is kept, so tests can
		// check that column 1 of an event ends with that word.
		weekday = jGuidaEPG.dayCombo(guide).getSelectedItem().toString().split(" +")[1];
	}

	@After
	public void tearDown() {
		guide.dispose();
	}

	void clickRow(JTable table, int row) throws Exception {
		// The selection is set first because the click handlers read getSelectedRow, not the click
		// point.
		Fixture.onEdt(() -> table.setRowSelectionInterval(row, row));
		Fixture.click(table, 1);
	}

	/**
	 * Joins one column of the events table with commas: rows 21:00, 23:00 and 01:00 give
	 * "21:00,23:00,01:00", and an empty table gives "".
	 */
	String column(int column) {
		String values = "";
		for (int i = 0; i < events.getRowCount(); i++)
			values += (i > 0 ? "," : "") + events.getValueAt(i, column);
		return values;
	}

	@Test
	public void aThemeListsItsEventsAndTheArrowsMoveToTheNextTheme() throws Exception {
		assertEquals(3, themes.getRowCount());
		clickRow(themes, 0);
		assertEquals("21:00,23:00,01:00", column(2));
		assertEquals("Commedia,Drammatico,Film", column(4));
		assertEquals("Cinema Uno", events.getValueAt(0, 0));
		assertTrue(events.getValueAt(0, 1).toString().endsWith(" " + weekday));
		assertTrue(events.getValueAt(0, 3).toString().startsWith("Commedia all'italiana "));
		assertEquals("100", events.getValueAt(0, 5));
		// Each Down press moves the theme selection one row and reloads the events, so the second
		// press reaches the last theme.
		Fixture.press(themes, KeyEvent.VK_DOWN);
		assertEquals("Calcio,Tennis", column(4));
		Fixture.press(themes, KeyEvent.VK_DOWN);
		// the last theme runs to the last sub-theme
		assertEquals("Telegiornale,Telegiornale", column(4));
		Fixture.press(themes, KeyEvent.VK_UP);
		assertEquals("Calcio,Tennis", column(4));
	}

	@Test
	public void aChannelListsItsEvents() throws Exception {
		// Section index 1 lists channels instead of themes, which is four rows instead of three.
		Fixture.onEdt(() -> jGuidaEPG.sectionCombo(guide).setSelectedIndex(1));
		assertEquals(4, themes.getRowCount());
		assertEquals("Canale Uno", themes.getValueAt(0, 0));
		clickRow(themes, 0);
		assertEquals("13:30,01:00", column(2));
		assertEquals("Canale Uno,Canale Uno", column(0));
		clickRow(themes, 1);
		assertEquals("21:00,23:00", column(2));
		// a section switch lists the section's rows and no events of the other section's row
		for (int section : new int[] { 0, 1, 0, 1 }) {
			Fixture.onEdt(() -> jGuidaEPG.sectionCombo(guide).setSelectedIndex(section));
			assertEquals(section == 0 ? 3 : 4, themes.getRowCount());
			assertEquals("21:00,23:00", column(2));
		}
	}

	@Test
	public void theDayHourAndThemeFiltersNarrowTheList() throws Exception {
		clickRow(themes, 0);
		// Right in the events table steps the day combo from 3 to 4, so the first event's day no
		// longer ends with the saved weekday.
		Fixture.press(events, KeyEvent.VK_RIGHT);
		assertEquals(4, jGuidaEPG.dayCombo(guide).getSelectedIndex());
		assertEquals(3, events.getRowCount());
		assertTrue(!events.getValueAt(0, 1).toString().endsWith(" " + weekday));
		Fixture.press(events, KeyEvent.VK_LEFT);
		assertEquals(3, jGuidaEPG.dayCombo(guide).getSelectedIndex());
		JComboBox hours = jGuidaEPG.hourCombo(guide);
		// Picking an hour narrows the list to that hour; index 0 brings all three events back.
		Fixture.onEdt(() -> hours.setSelectedItem("23:00"));
		assertEquals("23:00", column(2));
		Fixture.onEdt(() -> hours.setSelectedIndex(0));
		assertEquals(3, events.getRowCount());
		Fixture.onEdt(() -> jGuidaEPG.filterCombo(guide).setSelectedItem("Drammatico"));
		assertEquals("Drammatico", column(4));
	}

	@Test
	public void anEventShowsItsDescription() throws Exception {
		// The description depends on the summaries, so the test waits for summariesLoaded before
		// it clicks.
		Fixture.waitFor("the summaries", () -> guide.summariesLoaded);
		clickRow(themes, 0);
		clickRow(events, 0);
		String text = jGuidaEPG.getLogTextArea(guide).getText();
		assertTrue(text, text.startsWith("Commedia all'italiana di "));
		assertTrue(text, text.endsWith(": una trama breve per la guida."));
		Fixture.press(events, KeyEvent.VK_DOWN);
		assertTrue(jGuidaEPG.getLogTextArea(guide).getText().startsWith("Dramma notturno di "));
		assertEquals(0, jGuidaEPG.getMainTabs(guide).getSelectedIndex());
	}
}
