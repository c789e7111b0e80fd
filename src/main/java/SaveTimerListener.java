import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveTimerListener implements ActionListener {
	final jGuidaEPG owner;
	SaveTimerListener(final jGuidaEPG owner) {
		this.owner = owner;
	}
	/**
	 * Starts the task that writes, uploads and reloads the timer list.
	 */
	public final void actionPerformed(ActionEvent e) {
		jGuidaEPG.saveTimer(owner);
	}
}
