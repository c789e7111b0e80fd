/*
 * Drives a telnet login to the box and runs a helper there. It answers the login and password
 * prompts with the owner's user and password fields, makes tmpDir/jguidatcp executable after the
 * first shell prompt, then starts it with the service name and a two-character satellite prefix.
 * It then watches the output for markers: "Start EPG log" starts the owner's EPG log reader, error
 * markers abort the session, and "<DONE>" sends exit.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class TelnetSession {
	final jGuidaEPG owner;
	public TelnetSession(final jGuidaEPG owner) {
		this.owner = owner;
	}

	private static String shellQuote(final String s) {
		// Wraps the text in single quotes and turns each ' into '\'' so the shell sees one literal
		// word; for example, it's becomes 'it'\''s'.
		return "'" + s.replace("'", "'\\''") + "'";
	}

	public final void connect(final String host, final int port) throws IOException {
		jGuidaEPG.getLogTextArea(owner).setText("");
		owner.showMessage("Start Telnet connection: " + host + ":" + port);

		Socket socket = null;
		OutputStream os = null;
		InputStream is = null;
		String response = "";
		int prompt = 0;
		boolean chmod = false;
		boolean start = false;

		try {
			socket = new Socket (host, port);
			os = socket.getOutputStream();
			is = socket.getInputStream();
		} catch (Exception e) {
			if (owner.debug)
				System.err.println("Exception " + e +" while creating socket with " + host + ":" + port);
			throw e;
		}

		System.out.println("Connected with " + socket.getInetAddress().toString());
		int intRead;
		try {
			while (true) {
				intRead = is.read();
				if (intRead == -1) {
					if (owner.debug)
						System.err.println("Telnet: exit, remote has closed connection\n");
					os.close();
					is.close();
					socket.close();
					break;
				}
				response += (char)intRead;
				if (owner.debug) {
					System.out.write (intRead);
					System.out.flush();
				}
				// Matching runs only when at most one byte is still waiting, so checks happen in
				// bursts, not per byte, and the last byte of a burst is checked too.
				if (is.available() <= 1) {
					// count the shell prompts seen so far
					if (response.indexOf("]") > 0 || response.indexOf(">") > 0 || 
							response.indexOf("#") > 0 || response.indexOf("$") > 0) {
						// A prompt is counted once per check, not once per character, and a marker
						// at position 0 is not counted.
						prompt++;
					}
					if (!chmod) {
						if ((response.indexOf("ogin:")) > 0) {
							// Each stage advances, and response clears, only when writeCommand
							// returns 0.
							if (owner.writeCommand(jGuidaEPG.getUserField(owner).getText() + "\n", os) == 0) {
								response = ""; 
							}
						} else if ((response.indexOf("assword:")) > 0) {
							if (owner.writeCommand(jGuidaEPG.getPasswordField(owner).getText() + "\n", os) == 0) {
								response = "";
							}
						}
						// give jguidatcp executable rights
						if (prompt == 1) {
							if (owner.writeCommand("chmod 777 " + owner.tmpDir + "/jguidatcp\n", os) == 0) {
								chmod = true;
								response = "";
							}
						}
					}
					// start jguidatcp passing epg channel and satellite
					if (chmod && !start && prompt == 2) {
						// satId must be at least two characters long; a shorter one throws, and
						// the catch below ends the session.
						if (owner.writeCommand(owner.tmpDir + "/jguidatcp " + 
								shellQuote(jGuidaEPG.serviceNameLabel(owner).getText()) + " " + shellQuote(owner.satId.substring(0, 2)) + "\n", os) == 0) {
							start = true;
							response = "";
						}
					}
					// Once the helper has started, response is cleared after every check, so a
					// marker must arrive within the text of one check.
					if (start) {
						if (response.indexOf("Start EPG log") > 0) {
							jGuidaEPG.startEpgLog(owner, owner.boxIp, owner.tcpPort);
						} else if (response.indexOf("timed out") > 0) {
							throw new IOException("timed out, verify epg channel.");
						} else	if (response.indexOf("bind() error") > 0) {
							throw new IOException("bind, connection already estabilished.");
						} else	if (response.indexOf("<ERROR>") > 0) {
							throw new IOException("exit for log error.");
						} else	if (response.indexOf("<DONE>") > 0) {
							// write exit command
							owner.writeCommand("exit\n", os);
							if (owner.debug)
								System.out.println("Telnet: connection closed.\n");
							break;
						}
						response = "";
					}
				}
			}
		} catch (Exception e) {
			if (owner.debug)
				System.err.println("Telnet: exit for " + e.getMessage() + "\n");
			// Any failure sends exit, closes the socket and rethrows as an IOException that
			// carries only the message.
			owner.writeCommand("exit\n", os);
			os.close();
			is.close();
			socket.close();
			throw new IOException(e.getMessage());
		}
		os.close();
		is.close();
		socket.close();
	}
}
