/*
 * Handles the close button: while it shows the text of language entry 3, a click cancels the
 * active task and restores the cursor; otherwise the click saves the settings and exits.
 */
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAction implements ActionListener {
	final jGuidaEPG owner;
	ExitAction(final jGuidaEPG owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		if (jGuidaEPG.getCloseButton(owner).getText().equals(owner.lang.get(3).toString())) {
			if (owner.debug)
				System.err.println(owner.lang.get(3).toString());
			owner.activeTask.cancel();
			owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			jGuidaEPG.toggleRunning(owner);
		} else {
			// Settings are saved first because System.exit ends the program at once.
			jGuidaEPG.saveConfig(owner);
			System.exit(0);
		}
	}
}
