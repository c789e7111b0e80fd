/*
 * Tests Update EPG against a BoxStandIn started before each test. The update copies jguidatcp from
 * the work folder to the box's tmp folder and makes it executable over telnet. It then runs it and
 * reads the four EPG sections it streams over the log port, saving each as a .gep file. Further
 * tests cover a wrong password, a missing jguidatcp, a refused telnet connection, a login prompt
 * with no line end, and a log that stops after its first section.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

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
		return Fixture.runTask(guide, () -> jGuidaEPG.updateEpgButton(guide).doClick(), () -> jGuidaEPG.getProgressBar(guide).getString());
	}

	@Test
	public void updateEpgFetchesTheGuideFromTheBox() throws Exception {
		// Whatever zapping the update does, the box must end on the service it was tuned to
		// before.
		String before = box.tuned;
		guide = Fixture.open("IP=127.0.0.1\r\nLastEPGUpdate=0\r\n");
		assertEquals("EPG succesfully updated.", updateEpg());
		for (String section : BoxStandIn.SECTIONS) {
			String name = section.toLowerCase() + ".gep";
			// Each saved file holds its "<Log Section>" header and then the section's lines as the
			// box streamed them.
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
		// The update time is also written at once to the settings file, as a \r\n-ended line.
		assertTrue(Fixture.read(new File(Fixture.WORK, "jGuidaEPG.ini")).contains("LastEPGUpdate=" + guide.lastEpgUpdate + "\r\n"));
	}

	@Test
	public void aWrongPasswordInterruptsTheUpdate() throws Exception {
		guide = Fixture.open("IP=127.0.0.1\r\nPassword=wrong\r\n");
		assertEquals("Interrupted", updateEpg());
		assertTrue(jGuidaEPG.getLogTextArea(guide).getText().contains("Ftp connection Timed-out, check your settings."));
		assertEquals("Exit", jGuidaEPG.getCloseButton(guide).getText());
		// A failed login must leave no section file behind.
		assertTrue(!new File(Fixture.WORK, "themes.gep").exists());
	}

	@Test
	public void aJguidatcpThatCannotBeSentInterruptsTheUpdate() throws Exception {
		guide = Fixture.open("IP=127.0.0.1\r\n");
		// With no local jguidatcp to upload, the update stops with a FileNotFoundException in the
		// log.
		new File(Fixture.WORK, "jguidatcp").delete();
		assertEquals("Interrupted", updateEpg());
		assertTrue(jGuidaEPG.getLogTextArea(guide).getText().contains("Error: java.io.FileNotFoundException: jguidatcp"));
		assertEquals("Exit", jGuidaEPG.getCloseButton(guide).getText());
	}

	@Test
	public void theTelnetSessionReportsARefusedConnectionAndAnswersAPromptThatEndsARead() throws Exception {
		guide = Fixture.open("IP=127.0.0.1\r\n");
		// An ephemeral port is bound and released, so connecting to it is refused.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = server.getLocalPort();
		server.close();
		try {
			new TelnetSession(guide).connect("127.0.0.1", port);
			fail();
		} catch (ConnectException e) {
			// the connection's own error, not a NullPointerException
		}

		// The second part expects a prompt sent without a newline to still end the session's read,
		// and the login prompt to be answered with "root".
		try (ServerSocket telnet = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// connect blocks while the session talks, so it runs on its own thread; its
			// IOException when the socket closes is expected.
			Thread session = new Thread(() -> {
				try {
					new TelnetSession(guide).connect("127.0.0.1", telnet.getLocalPort());
				} catch (IOException e) {
				}
			});
			session.start();
			try (Socket box = telnet.accept()) {
				// Five seconds keeps the test from hanging if no answer comes.
				box.setSoTimeout(5000);
				box.getOutputStream().write("dreambox login:".getBytes());
				assertEquals("root", new BufferedReader(new InputStreamReader(box.getInputStream())).readLine());
			}
			session.join(5000);
		}
	}

	@Test
	public void aLogThatEndsBeforeTheSummariesIsReportedAndClosed() throws Exception {
		guide = Fixture.open("IP=127.0.0.1\r\n");
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			jGuidaEPG.startEpgLog(guide, "127.0.0.1", server.getLocalPort());
			try (Socket box = server.accept()) {
				// Only the Channels section is sent before the stream ends, so the summaries never
				// arrive.
				box.getOutputStream().write("<Log Channels>\nCinema Uno<>38be:320:fbff\n".getBytes());
				box.shutdownOutput();
				box.setSoTimeout(5000);
				// -1 shows the program closed its side of the log connection.
				assertEquals(-1, box.getInputStream().read());
			}
		}
		Fixture.waitFor("the log's error", () -> jGuidaEPG.getLogTextArea(guide).getText()
				.contains("TCP Client: java.io.IOException: log ended before the summaries.\n"));
	}
}
