import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmAction implements ActionListener {
	final jGuidaEPG owner;
	ConfirmAction(final jGuidaEPG owner, final Object[] o, final String s) {
		this.owner = owner;
		this.o = o;
		this.s = s;
	}

	private final Object[]	 o;
	private final String	 s;
	/**
	 * Runs the confirmed operation with the stored o and s, then closes the dialog.
	 */
	public final void actionPerformed(ActionEvent e) {
		jGuidaEPG.performConfirmed(owner, o, s);
		jGuidaEPG.getDialog(owner).dispose();
	}
}
