/**
 * Runs the reader's log pull for the stored host and port on its own thread, and appends any
 * exception it throws to the owner's log area with a "TCP Client:" prefix.
 */
final class LogClientThread
        extends Thread {
    private final String hostName;
    private final int port;
    final jGuidaEPG epg;
    private final LogSocketReader reader;

    LogClientThread(jGuidaEPG epg, LogSocketReader reader, String hostName, int port) {
        this.epg = epg;
        this.reader = reader;
        this.hostName = hostName;
        this.port = port;
    }

    @Override 
    public final void run() {
        try {
            this.reader.pullLog(this.hostName, this.port);
        } catch (Exception exception) {
            jGuidaEPG.getLogTextArea(this.epg).append("TCP Client: " + exception + "\n");
        }
    }
}
