/*
 * Checks what a new window shows at start: with no settings file the log asks for setup and there
 * are five tabs, and with one the setup fields show its IP, user, password and port.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StartTest {

	jGuidaEPG guide;

	@Before
	public void setUp() {
		Fixture.clean();
	}

	@After
	public void tearDown() {
		if (guide != null)
			guide.dispose();
	}

	@Test
	public void withoutSettingsTheDescriptionAsksForSetup() throws Exception {
		guide = new jGuidaEPG();
		Fixture.flush();
		String text = jGuidaEPG.getLogTextArea(guide).getText();
		assertTrue(text, text.contains("Select SETUP panel and configure jGuidaEPG."));
		assertEquals(5, jGuidaEPG.getMainTabs(guide).getTabCount());
	}

	@Test
	public void theSetupFieldsShowTheSavedSettings() throws Exception {
		// Lines end in \r\n, the form the program itself writes to jGuidaEPG.ini.
		Fixture.write("jGuidaEPG.ini", "IP=127.0.0.1\r\nUser=admin\r\nPassword=secret\r\nTCPPort=4000\r\n");
		guide = new jGuidaEPG();
		assertEquals("127.0.0.1", Fixture.<JTextField>get(guide, "ipField").getText());
		assertEquals("admin", jGuidaEPG.getUserField(guide).getText());
		assertEquals("secret", jGuidaEPG.getPasswordField(guide).getText());
		// The port is shown as text, while the loaded value is kept as an int.
		assertEquals("4000", Fixture.<JTextField>get(guide, "portField").getText());
	}
}
