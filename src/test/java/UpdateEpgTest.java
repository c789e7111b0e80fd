import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UpdateEpgTest {

	BoxStandIn box;
	jGuidaEPG guide;

	@Before
	public void setUp() throws Exception {
		Fixture.clean();
		box = Fixture.startBox();
	}

	@After
	public void tearDown() throws Exception {
		if (guide != null)
			guide.dispose();
		box.stop();
	}

	/** Clicks Update EPG and waits for the task's result on the progress bar. */
	String updateEpg() throws Exception {
		return Fixture.runTask(guide, () -> jGuidaEPG.toolbar(guide).doClick(), () -> jGuidaEPG.getProgressBar(guide).getString());
	}

	@Test
	public void updateEpgFetchesTheGuideFromTheBox() throws Exception {
		String before = box.tuned;
		guide = Fixture.open("IP=127.0.0.1\r\nLastEPGUpdate=0\r\n");
		assertEquals("EPG succesfully updated.", updateEpg());
		for (String section : BoxStandIn.SECTIONS) {
			String name = section.toLowerCase() + ".gep";
			assertEquals("<Log " + section + ">\n" + Fixture.read(new File(Fixture.STUBS, "epg/" + name)),
					Fixture.read(new File(Fixture.WORK, name)));
		}
		JTable themes = jGuidaEPG.getEpgTable(guide);
		assertEquals(3, themes.getRowCount());
		assertEquals("Film", themes.getValueAt(0, 0));
		assertEquals("Notizie", themes.getValueAt(2, 0));
		assertTrue(box.file("tmp/jguidatcp").canExecute());
		assertEquals(before, box.tuned);
		assertTrue(guide.lastEpgUpdate > 0);
		assertTrue(Fixture.read(new File(Fixture.WORK, "jGuidaEPG.ini")).contains("LastEPGUpdate=" + guide.lastEpgUpdate + "\r\n"));
	}

	@Test
	public void aWrongPasswordInterruptsTheUpdate() throws Exception {
		guide = Fixture.open("IP=127.0.0.1\r\nPassword=wrong\r\n");
		assertEquals("Interrupted", updateEpg());
		assertTrue(jGuidaEPG.getLogTextArea(guide).getText().contains("Ftp connection Timed-out, check your settings."));
		assertEquals("Exit", jGuidaEPG.getCloseButton(guide).getText());
		assertTrue(!new File(Fixture.WORK, "themes.gep").exists());
	}
}
