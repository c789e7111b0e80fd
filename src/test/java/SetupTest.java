/*
 * Drives the setup side of jGuidaEPG through its Swing window: the channel filter, language files,
 * the EPG services list, saving and reloading the settings file, and interrupting a running
 * update. Each test starts from Fixture.clean() and builds its own window in the guide field, so
 * tearDown can dispose of it even after a failed assertion. Changes to components are made inside
 * Fixture.onEdt. Persistence is checked only through restart(), which saves, disposes and builds a
 * new window that reads the written file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SetupTest {

	/**
	 * The window under test; restart() replaces it, so tearDown disposes of whichever instance is
	 * current.
	 */
	jGuidaEPG guide;

	@Before
	public void setUp() {
		Fixture.clean();
	}

	@After
	public void tearDown() {
		// A test can fail before any window is built, leaving guide null.
		if (guide != null)
			guide.dispose();
	}

	/** Saves the settings as Exit does, and starts the program again on the written file. */
	void restart() throws Exception {
		jGuidaEPG.saveConfig(guide);
		guide.dispose();
		// The constructor reads the settings file, so after this line the window holds only what
		// saveConfig wrote.
		guide = new jGuidaEPG();
		Fixture.flush();
	}

	/**
	 * Clicks the filter button on the event thread and returns the filter's table, whose column 0
	 * holds each channel's check and column 1 its name.
	 */
	JTable openChannelFilter() throws Exception {
		JButton channelFilterButton = Fixture.get(guide, "channelFilterButton");
		Fixture.onEdt(() -> channelFilterButton.doClick());
		assertTrue(jGuidaEPG.channelFilterFrame(guide).isVisible());
		return jGuidaEPG.channelTable(guide);
	}

	/**
	 * One character per row: "1" where column 0 equals Boolean true, else "0"; four rows with only
	 * the first unchecked give "0111".
	 */
	String checks(JTable table) {
		String checks = "";
		for (int i = 0; i < table.getRowCount(); i++)
			checks += table.getValueAt(i, 0).equals(true) ? "1" : "0";
		return checks;
	}

	@Test
	public void theChannelFilterHidesChannelsAndIsSaved() throws Exception {
		Fixture.epgFiles();
		// as Update EPG leaves it: EpgData starts with the number of channels
		guide = Fixture.open(Fixture.updatedNow() + "EpgData=4,8,49,49\r\n");
		JTable channels = openChannelFilter();
		assertEquals("1111", checks(channels));
		assertEquals("Canale Uno", channels.getValueAt(0, 1));

		// Row 1, column 1; the event below lands 2 pixels inside that cell so it hits the row and
		// not a border.
		Rectangle cell = channels.getCellRect(1, 1, true);
		// A right-button release flagged as a popup trigger, which opens the filter's context
		// menu.
		Fixture.onEdt(() -> channels.dispatchEvent(new MouseEvent(channels, MouseEvent.MOUSE_RELEASED, 0, 0,
				cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3)));
		// The menu is read from the most recently added mouse listener on the table.
		JPopupMenu menu = Fixture.get(channels.getMouseListeners()[channels.getMouseListeners().length - 1], "popupMenu");
		// Item 1 clears every check and item 0 sets them all again, as the two strings show.
		Fixture.onEdt(() -> ((JMenuItem) menu.getComponent(1)).doClick());
		assertEquals("0000", checks(channels));
		Fixture.onEdt(() -> ((JMenuItem) menu.getComponent(0)).doClick());
		assertEquals("1111", checks(channels));

		// Unchecking Canale Uno and pressing OK applies the filter and hides the frame.
		Fixture.onEdt(() -> {
			channels.setValueAt(false, 0, 0);
			jGuidaEPG.channelFilterOkButton(guide).doClick();
		});
		assertFalse(jGuidaEPG.channelFilterFrame(guide).isVisible());
		JTable left = jGuidaEPG.getEpgTable(guide);
		// Section index 1 lists channels: with Canale Uno filtered out, three of the four remain
		// and Cinema Uno comes first.
		Fixture.onEdt(() -> jGuidaEPG.sectionCombo(guide).setSelectedIndex(1));
		assertEquals(3, left.getRowCount());
		assertEquals("Cinema Uno", left.getValueAt(0, 0));
		// Back to section 0 on day index 3, with the first row selected, so the single click below
		// lists its titles.
		Fixture.onEdt(() -> {
			jGuidaEPG.sectionCombo(guide).setSelectedIndex(0);
			jGuidaEPG.dayCombo(guide).setSelectedIndex(3);
			left.setRowSelectionInterval(0, 0);
		});
		Fixture.click(left, 1);
		assertEquals(2, jGuidaEPG.getTitleTable(guide).getRowCount());
		Fixture.onEdt(() -> jGuidaEPG.searchField(guide).setText("Notte di cinema"));
		// The search runs as a task; runTask returns the result label's text once it ends.
		assertEquals("No events found.", Fixture.runTask(guide, () -> jGuidaEPG.searchButton(guide).doClick(),
				() -> jGuidaEPG.resultLabel(guide).getText()));
		// The same search again, now over summaries instead of titles, must also find nothing.
		Fixture.<JCheckBox>get(guide, "titlesCheck").setSelected(false);
		Fixture.<JCheckBox>get(guide, "summariesCheck").setSelected(true);
		assertEquals("No events found.", Fixture.runTask(guide, () -> jGuidaEPG.searchButton(guide).doClick(),
				() -> jGuidaEPG.resultLabel(guide).getText()));

		restart();
		// The filter is kept as one "0" or "1" string per channel, in table order.
		assertEquals(Arrays.asList("0", "1", "1", "1"), guide.channelFilter.subList(0, 4));
		assertEquals("0111", checks(openChannelFilter()));
	}

	/** Writes ./languages/italiano.lang: the 70 built-in entries marked "IT ", and Italian day names. */
	String writeItalian() throws Exception {
		// A default window is built only to copy its built-in English strings, then disposed.
		guide = new jGuidaEPG();
		ArrayList english = new ArrayList(guide.lang);
		guide.dispose();
		String italian = "# test translation\n";
		for (int i = 0; i < english.size(); i++)
			italian += (i == 65 ? "Dom,Lun,Mar,Mer,Gio,Ven,Sab" : "IT " + english.get(i)) + "\n";
		// The lines after the <EOF> marker must not be read as entries.
		Fixture.write("languages/italiano.lang", italian + "<EOF>\nignored\n");
		return italian;
	}

	@Test
	public void aLanguageFileRelabelsTheWindow() throws Exception {
		String italian = writeItalian();
		// Cutting just before the last "IT " drops the final entry, one short of the full list.
		Fixture.write("languages/corto.lang", italian.substring(0, italian.lastIndexOf("IT ")));
		// Files without the .lang ending must not show in the language combo, which lists only the
		// two .lang files.
		for (int i = 0; i < 8; i++)
			Fixture.write("languages/note" + i + ".txt", "not a language");
		Fixture.write("jGuidaEPG.ini", "Language=italiano\r\n");
		guide = new jGuidaEPG();
		Fixture.flush();
		JComboBox languages = jGuidaEPG.languageCombo(guide);
		assertEquals(2, languages.getItemCount());
		assertEquals("italiano", languages.getSelectedItem());
		assertEquals("IT Themes", jGuidaEPG.sectionCombo(guide).getItemAt(0));
		assertEquals("IT Channel", jGuidaEPG.getTitleTable(guide).getColumnModel().getColumn(0).getHeaderValue());
		assertEquals("IT Description", jGuidaEPG.getMainTabs(guide).getTitleAt(0));
		assertEquals("IT Exit", jGuidaEPG.getCloseButton(guide).getText());
		// Day combo item 1 ends with one of the Italian abbreviations from entry 65.
		assertTrue(jGuidaEPG.dayCombo(guide).getItemAt(1).toString().matches(".* (Dom|Lun|Mar|Mer|Gio|Ven|Sab)"));

		// a file with 69 entries falls back to the built-in English
		Fixture.onEdt(() -> languages.setSelectedItem("corto"));
		assertEquals("Themes", jGuidaEPG.sectionCombo(guide).getItemAt(0));
		assertEquals("Description", jGuidaEPG.getMainTabs(guide).getTitleAt(0));
		assertEquals("Exit", jGuidaEPG.getCloseButton(guide).getText());
		Fixture.onEdt(() -> languages.setSelectedItem("italiano"));
		assertEquals("IT Search", jGuidaEPG.getMainTabs(guide).getTitleAt(2));
	}

	@Test
	public void theEpgServiceComesFromTheServicesFile() throws Exception {
		// Each line is a service reference, then "<>" and the provider, then "<>" and the guide
		// name; the seventh colon-separated field of the reference (820000, C00000) becomes satId.
		Fixture.write("epgservices.ini", "1:0:1:a:b:c:820000:0:0:0:<>Provider A<>Guide A\n"
				+ "1:0:1:d:e:f:C00000:0:0:0:<>Provider B<>Guide B\n");
		guide = Fixture.open("EPGService=1:0:1:d:e:f:C00000:0:0:0:<>Provider B<>Guide B\r\n");
		JComboBox services = Fixture.get(guide, "serviceCombo");
		assertEquals(2, services.getItemCount());
		assertEquals(1, services.getSelectedIndex());
		assertEquals("C00000", guide.satId);
		// Picking the first entry updates the label, serviceRef and satId together.
		Fixture.onEdt(() -> services.setSelectedIndex(0));
		assertEquals("1:0:1:a:b:c:820000:0:0:0:", jGuidaEPG.serviceNameLabel(guide).getText());
		assertEquals("1:0:1:a:b:c:820000:0:0:0:", guide.serviceRef);
		assertEquals("820000", guide.satId);

		// Cleaning again removes the services file, so the reopened window falls back to its one
		// default service and logs it.
		Fixture.clean();
		guide.dispose();
		guide = Fixture.open("IP=127.0.0.1\r\n");
		assertEquals(1, Fixture.<JComboBox>get(guide, "serviceCombo").getItemCount());
		assertEquals(guide.defaultServiceRef, guide.serviceRef);
		assertTrue(jGuidaEPG.getLogTextArea(guide).getText().contains("EPG Services file not found, use default service."));
	}

	@Test
	public void theSettingsAreSavedAndRestored() throws Exception {
		writeItalian();
		Fixture.write("epgservices.ini", "1:0:1:a:b:c:820000:0:0:0:<>Provider A<>Guide A\n"
				+ "1:0:1:d:e:f:C00000:0:0:0:<>Provider B<>Guide B\n");
		guide = new jGuidaEPG();
		// Fixture.get throws checked exceptions, which this lambda cannot, so they are rethrown
		// unchecked.
		Fixture.onEdt(() -> {
			jGuidaEPG.languageCombo(guide).setSelectedItem("italiano");
			try {
				Fixture.<JComboBox>get(guide, "serviceCombo").setSelectedIndex(1);
				Fixture.<JTextField>get(guide, "ipField").setText("127.0.0.2");
				Fixture.<JTextField>get(guide, "portField").setText("4000");
				Fixture.<JTextField>get(guide, "localOffsetField").setText("0");
				Fixture.<JTextField>get(guide, "startOffsetField").setText("5");
				Fixture.<JTextField>get(guide, "endOffsetField").setText("10");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			jGuidaEPG.getUserField(guide).setText("admin");
			jGuidaEPG.getPasswordField(guide).setText("secret");
			// Sixteen searches go in, but after restart the combo holds fifteen, ending with
			// search 14.
			for (int i = 0; i < 16; i++)
				jGuidaEPG.searchCombo(guide).addItem("search " + i);
		});
		// Set directly, without running an update, to check that the value survives the round trip
		// unchanged.
		guide.lastEpgUpdate = 1797500000;
		restart();
		assertEquals("127.0.0.2", Fixture.<JTextField>get(guide, "ipField").getText());
		assertEquals("admin", jGuidaEPG.getUserField(guide).getText());
		assertEquals("secret", jGuidaEPG.getPasswordField(guide).getText());
		assertEquals(4000, guide.tcpPort);
		assertEquals(0, guide.localTimeOff);
		assertEquals(5, guide.timerOffStart);
		assertEquals(10, guide.timerOffEnd);
		assertEquals(1797500000, guide.lastEpgUpdate);
		assertEquals(1, Fixture.<JComboBox>get(guide, "serviceCombo").getSelectedIndex());
		assertEquals("C00000", guide.satId);
		assertEquals("italiano", jGuidaEPG.languageCombo(guide).getSelectedItem());
		assertEquals("IT Exit", jGuidaEPG.getCloseButton(guide).getText());
		JComboBox searches = jGuidaEPG.searchCombo(guide);
		assertEquals(15, searches.getItemCount());
		assertEquals("search 14", searches.getItemAt(14));
	}

	@Test
	public void exitInterruptsARunningUpdate() throws Exception {
		// an FTP server that never answers keeps the update running
		AsyncTask task;
		JButton exit;
		try (ServerSocket silent = new ServerSocket(21, 1, InetAddress.getByName("127.0.0.1"))) {
			guide = Fixture.open("IP=127.0.0.1\r\n");
			exit = jGuidaEPG.getCloseButton(guide);
			Fixture.onEdt(() -> jGuidaEPG.updateEpgButton(guide).doClick());
			// Taken right after the click so the task can still be inspected after Exit clears it
			// from the window.
			task = guide.activeTask;
			Fixture.waitFor("the update to run", () -> exit.getText().equals("Interrupt"));
			// While the update runs, the close button reads "Interrupt" and stops the task instead
			// of closing the window.
			Fixture.onEdt(() -> exit.doClick());
			assertEquals("Exit", exit.getText());
			assertNull(AsyncTask.getThreadHolder(task).getThread());
		}
		// closing the server ends the worker's login; the window stays ready
		Fixture.waitFor("the worker to stop", () -> task.storedResult() != null);
		assertEquals("Exit", exit.getText());
		assertTrue(jGuidaEPG.getMainTabs(guide).isEnabled());
	}
}
