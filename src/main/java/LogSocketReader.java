/*
 * Pulls a sectioned log over TCP and splits it into four files. A marker line switches the active
 * section to channels, themes, titles or summaries, closing the previous section's file and
 * opening the next at the path the owner holds. Each line goes to the active file while the
 * owner's per-section count, status text and progress bar are updated. The pull succeeds only if
 * the summaries section was reached, and any failure closes the files and the socket and surfaces
 * as an IOException.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.Socket;

public class LogSocketReader   {
	final jGuidaEPG owner;

	public LogSocketReader(jGuidaEPG owner) {
		this.owner = owner;
	}
    /**
     * Reads the log sections (channels, themes, titles, summaries) from a TCP socket
     * and writes each section to its own file.
     * @throws IOException 
     */
      public final void pullLog(final String host, final int port) throws IOException 
    {
  		owner.showMessage ("Start LOG: " + host +":" + port);
                
		// A connection failure throws here, before any file or stream exists, so nothing needs
		// closing.
		final Socket server = new Socket(host, port);
		final BufferedReader in = new BufferedReader(new InputStreamReader(
				server.getInputStream()));
		final BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				server.getOutputStream()));
		// Numbers the lines of the current section, with the marker line itself as 0.
		int count = 0;
		String line = null;
		PrintStream channels = null;
		PrintStream themes = null;
		PrintStream titles = null;
		PrintStream summaries = null;
		// With markers in order, only the latest section's flag is true, and it picks the file for
		// each line.
		boolean writeChannels = false;
		boolean writeThemes = false;
		boolean writeTitles = false;
		boolean writeSummaries = false;

		try {
			while ((line = in.readLine()) != null) {

				// matches() needs the whole line to match, so the surrounding .* let the marker
				// sit anywhere in the line, and (?i) ignores case.
				if (line.matches("(?i).*<Log Channels>.*")) {
					jGuidaEPG.getLogTextArea(owner).append(owner.lang.get(48).toString() + " ");
					count = 0;
					// The maximum is channelCount before this pull overwrites it, so it is the
					// count left by an earlier pull or the initial value.
					owner.setProgressMaximum(owner.channelCount);
					writeChannels = true;

					try {
						channels = new PrintStream(new FileOutputStream(
								owner.channelsFile));
					} catch (Exception x) {
						// A file-open failure becomes an IOException carrying the cause's text,
						// which the outer catch rethrows again.
						throw new IOException (x.toString());
					}
				} else if (line.matches("(?i).*<Log Themes>.*")) {
					// Prints the final count of the section just ended: a marker followed by 120
					// lines leaves channelCount at 120.
					jGuidaEPG.getLogTextArea(owner).append(owner.channelCount + "\n");
					jGuidaEPG.getLogTextArea(owner).append(owner.lang.get(49).toString() + " ");
					count = 0;
					owner.setProgressMaximum(owner.themeCount);
					writeChannels = false;
					channels.close();
					writeThemes = true;
					try {
						themes = new PrintStream(new FileOutputStream(
								owner.themesFile));
					} catch (Exception x) {
						throw new IOException (x.toString());
					}
				} else if (line.matches("(?i).*<Log Titles>.*")) {
					jGuidaEPG.getLogTextArea(owner).append(owner.themeCount + "\n");
					jGuidaEPG.getLogTextArea(owner).append(owner.lang.get(50).toString() + " ");
					count = 0;
					owner.setProgressMaximum(owner.titleCount);
					writeThemes = false;
					themes.close();
					writeTitles = true;
					try {
						titles = new PrintStream(new FileOutputStream(
								owner.titlesFile));
					} catch (Exception x) {
						throw new IOException (x.toString());
					}
				} else if (line.matches("(?i).*<Log Summaries>.*")) {
					jGuidaEPG.getLogTextArea(owner).append(owner.titleCount + "\n");
					jGuidaEPG.getLogTextArea(owner).append(owner.lang.get(51).toString() + " ");
					count = 0;
					owner.setProgressMaximum(owner.summaryCount);
					writeTitles = false;
					titles.close();
					writeSummaries = true;
					try {
						summaries = new PrintStream(new FileOutputStream(
								owner.summariesFile));
					} catch (Exception x) {
						throw new IOException (x.toString());
					}
				} else if (line.matches("(?i).*<ERROR>.*")) {
					jGuidaEPG.getLogTextArea(owner).append("\n");
					if (channels != null) channels.close();
					if (themes != null) themes.close();
					if (titles != null) titles.close();
					if (summaries != null) summaries.close();
					out.close();
					in.close();
					server.close();
					throw new IOException ("log error.");
				}

				// The marker line falls through to here, so it is written as the first line of its
				// own section, with count 0.
				if (writeChannels) {
					channels.print(line + "\n");
					owner.channelCount = count;
					owner.showStatusText(owner.lang.get(55).toString() + " " + count);
				} else if (writeThemes) {
					themes.print(line + "\n");
					owner.themeCount = count;
					owner.showStatusText(owner.lang.get(56).toString() + " " + count);
				} else if (writeTitles) {
					titles.print(line + "\n");
					owner.titleCount = count;
					owner.showStatusText(owner.lang.get(57).toString() + " " + count);
				} else if (writeSummaries) {
					summaries.print(line + "\n");
					owner.summaryCount = count;
					owner.showStatusText(owner.lang.get(58).toString() + " " + count);
				}
				// Post-increment reports the current line's number and then advances it; lines
				// before the first marker still move the progress bar but are not written.
				owner.updateProgress(count++);
			}
			// end of stream: report the summaries count and close the last section
			jGuidaEPG.getLogTextArea(owner).append(owner.summaryCount + "\n");
			// Reaching the end of the stream without a summaries marker counts as a failure.
			if (summaries == null)
				throw new IOException ("log ended before the summaries.");
			summaries.close();
		} catch (Exception e) {
			if (owner.debug)
				System.err.println("TCP: exit for " + e);
			// Every failure, including the ERROR marker, closes the open section files and the
			// socket, and leaves as an IOException that keeps only the message.
			for (PrintStream section : new PrintStream[] { channels, themes, titles, summaries })
				if (section != null)
					section.close();
			server.close();
			throw new IOException (e.getMessage());
		}
		owner.updateProgress(jGuidaEPG.getProgressBar(owner).getMaximum());
		summaries.close();
		// QUIT is sent only after the input stream has ended and the summaries file is closed.
		out.write("QUIT\n");
		out.flush();
		out.close();
		in.close();
		server.close();
		if (owner.debug)
			System.out.println("TCP socket closed.");
	}
}
