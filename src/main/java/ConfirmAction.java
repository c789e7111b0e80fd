import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmAction implements ActionListener {
	final jGuidaEPG owner;
	ConfirmAction(final jGuidaEPG owner, final Object[] row, final String key) {
		this.owner = owner;
		this.row = row;
		this.key = key;
	}

	private final Object[]	 row;
	private final String	 key;
	/**
	 * Adds the stored row and key to the timer list, then closes the dialog.
	 */
	public final void actionPerformed(ActionEvent e) {
		jGuidaEPG.addTimerRow(owner, row, key);
		jGuidaEPG.overlapFrame(owner).dispose();
	}
}
