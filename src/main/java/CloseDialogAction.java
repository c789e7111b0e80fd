import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogAction implements ActionListener {
	final jGuidaEPG owner;
	CloseDialogAction(final jGuidaEPG owner) {
		this.owner = owner;
	}

	/**
	 * Disposes the owner's overlap dialog without acting on its contents.
	 */
	public final void actionPerformed(ActionEvent e) {
		jGuidaEPG.overlapFrame(owner).dispose();
	}
}
