/*
 * Turns the seven day check boxes into a repeat mask for the selected timer row, then closes the
 * repeat dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DaySelectionAction implements ActionListener {
	final jGuidaEPG owner;
	DaySelectionAction (final jGuidaEPG owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		// Position i (Monday 0 to Sunday 6) takes dayMask's char i when its box is ticked and
		// otherwise keeps '_'. For example, ticking Monday and Friday gives dayMask[0], three '_',
		// dayMask[4], then two '_'.
		String defaultDays = "_______";
		char[] tmp = defaultDays.toCharArray();
		if (jGuidaEPG.mondayBox(owner).isSelected()) tmp[0] = owner.dayMask.charAt(0);
		if (jGuidaEPG.tuesdayBox(owner).isSelected()) tmp[1] = owner.dayMask.charAt(1);
		if (jGuidaEPG.wednesdayBox(owner).isSelected()) tmp[2] = owner.dayMask.charAt(2);
		if (jGuidaEPG.thursdayBox(owner).isSelected()) tmp[3] = owner.dayMask.charAt(3);
		if (jGuidaEPG.fridayBox(owner).isSelected()) tmp[4] = owner.dayMask.charAt(4);
		if (jGuidaEPG.saturdayBox(owner).isSelected()) tmp[5] = owner.dayMask.charAt(5);
		if (jGuidaEPG.sundayBox(owner).isSelected()) tmp[6] = owner.dayMask.charAt(6);
		String daySelected = new String(tmp);				
		// If no box is ticked, the mask equals the default and column 0 keeps its old value.
		if (!daySelected.equals(defaultDays))
			jGuidaEPG.getTimerModel(owner).setValueAt(daySelected, jGuidaEPG.getTimerTable(owner).getSelectedRow(), 0);
		jGuidaEPG.repeatFrame(owner).dispose();
	}
}
