/*
 * Exercises the search tab. setUp prepares the folder and EPG files as the browse tests do, then
 * selects tab 2. search fills the field, gives it the focus, and types Enter; runTask then waits
 * until the task's stored result matches the result label. The tests check the rows found, that
 * the button returns to "Go!", that the newest search heads the last-search combo, that summaries
 * can be searched, and that text of three characters or fewer is refused.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SearchTest {

	jGuidaEPG guide;
	JTextField field;
	JLabel result;

	@Before
	public void setUp() throws Exception {
		Fixture.clean();
		Fixture.epgFiles();
		guide = Fixture.open(Fixture.updatedNow());
		field = jGuidaEPG.searchField(guide);
		Fixture.onEdt(() -> jGuidaEPG.getMainTabs(guide).setSelectedIndex(2));
		result = jGuidaEPG.resultLabel(guide);
	}

	@After
	public void tearDown() {
		guide.dispose();
	}

	/** Types the text and Enter in the search field, and waits for the search's result. */
	String search(String text) throws Exception {
		Fixture.onEdt(() -> field.setText(text));
		Fixture.focus(field);
		// runTask sends this key on the event thread and reads activeTask straight after it, so
		// the task it waits on is the one this Enter started.
		return Fixture.runTask(guide, () -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n')),
				() -> result.getText());
	}

	@Test
	public void enterSearchesTheTitlesAndRemembersTheSearch() throws Exception {
		assertEquals("Done!", search("calcio serie"));
		JTable events = jGuidaEPG.getTitleTable(guide);
		assertEquals(7, events.getRowCount());
		assertEquals("15:00", events.getValueAt(0, 2));
		assertEquals("Calcio", events.getValueAt(0, 4));
		assertEquals("Go!", jGuidaEPG.searchButton(guide).getText());
		assertEquals("calcio serie", jGuidaEPG.searchCombo(guide).getItemAt(0));

		// a left row clicked after the search lists that theme's events, and no search again
		JTable themes = jGuidaEPG.getEpgTable(guide);
		Fixture.onEdt(() -> themes.setRowSelectionInterval(0, 0));
		Fixture.click(themes, 1);
		// The task is taken before the wait, which ends once that task's thread has been cleared,
		// so the row checks below run after it.
		AsyncTask last = guide.activeTask;
		Fixture.waitFor("the last search", () -> AsyncTask.getThreadHolder(last).getThread() == null);
		assertTrue(events.getRowCount() > 0);
		for (int i = 0; i < events.getRowCount(); i++)
			assertTrue(events.getValueAt(i, 4).toString().matches("Commedia|Drammatico|Film"));

		// "zzzz" has four characters, enough to pass the length check, but it matches nothing, so
		// the table is empty.
		assertEquals("No events found.", search("zzzz"));
		assertEquals(0, events.getRowCount());
		assertEquals("zzzz", jGuidaEPG.searchCombo(guide).getItemAt(0));
		// choosing a last search puts it back in the field
		Fixture.onEdt(() -> jGuidaEPG.searchCombo(guide).setSelectedIndex(1));
		assertEquals("calcio serie", field.getText());
	}

	@Test
	public void goSearchesTheSummariesToo() throws Exception {
		// The check boxes are private fields, so they are set through reflection. Turning titles
		// off and summaries on limits the search to summary text.
		Fixture.<JCheckBox>get(guide, "titlesCheck").setSelected(false);
		Fixture.<JCheckBox>get(guide, "summariesCheck").setSelected(true);
		Fixture.onEdt(() -> field.setText("tennis open#di#sabato"));
		assertEquals("Done!", Fixture.runTask(guide, () -> jGuidaEPG.searchButton(guide).doClick(), () -> result.getText()));
		JTable events = jGuidaEPG.getTitleTable(guide);
		assertEquals(1, events.getRowCount());
		assertEquals("Tennis Open sabato", events.getValueAt(0, 3));
	}

	@Test
	public void aShortTextIsRefused() throws Exception {
		// "abc" has exactly three characters, which is not more than three, so the button refuses
		// it.
		Fixture.onEdt(() -> field.setText("abc"));
		Fixture.onEdt(() -> jGuidaEPG.searchButton(guide).doClick());
		assertEquals("Please specify a valid search string.", result.getText());
		// Enter in the field is refused the same way, and since no search ran, the last-search
		// combo stays empty.
		Fixture.type(field, '\n');
		assertEquals("Please specify a valid search string.", result.getText());
		assertEquals(0, jGuidaEPG.searchCombo(guide).getItemCount());
	}
}
