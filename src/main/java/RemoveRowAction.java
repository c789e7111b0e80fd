import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveRowAction implements ActionListener {
	final jGuidaEPG owner;
	RemoveRowAction(final jGuidaEPG owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		if (jGuidaEPG.getTimerTable(owner).getSelectedRow() >= 0) {
			// Removes the same index from timerEventKeys and the table model, so the two lists stay
			// aligned.
			owner.timerEventKeys.remove(jGuidaEPG.getTimerTable(owner).getSelectedRow());
			jGuidaEPG.getTimerModel(owner).removeRow(jGuidaEPG.getTimerTable(owner).getSelectedRow());
		}
	}
}
