/*
 * Forwards each action event to jGuidaEPG.refresh for the owner, ignoring the event's details.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction implements ActionListener {
	final jGuidaEPG owner;
	RefreshAction(final jGuidaEPG owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		jGuidaEPG.refresh(owner);
	}
}
