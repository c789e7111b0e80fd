/*
 * When the day choice changes, shows the events for the selected EPG row again; with no row
 * selected (index -1) nothing happens.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DaySelectListener implements ActionListener {
	final jGuidaEPG owner;
	DaySelectListener(final jGuidaEPG owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		if (jGuidaEPG.getEpgTable(owner).getSelectedRow() >= 0)
			jGuidaEPG.showEvents(owner, jGuidaEPG.getEpgTable(owner).getSelectedRow());
	}
}
