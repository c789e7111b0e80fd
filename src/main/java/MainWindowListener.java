import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainWindowListener extends WindowAdapter {
	final jGuidaEPG owner;
	MainWindowListener(final jGuidaEPG owner) {
		this.owner = owner;
	}
	/**
	 * Closing the window ends the program as the Exit button does: the settings are saved first.
	 */
	public final void windowClosing(WindowEvent e) {
		jGuidaEPG.saveConfig(owner);
		System.exit(0);
	}
}
