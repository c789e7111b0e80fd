import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RowClickListener
  extends MouseAdapter
{
	final jGuidaEPG owner;

	RowClickListener(jGuidaEPG epg) {
		owner = epg;
	}
	
	public final void mouseEntered(MouseEvent event) {
		jGuidaEPG.getTitleTable(owner).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/**
	 * A double click first delivers a click with count 1, so the entry is shown before
	 * timerLoaded decides whether it opens. With no row selected, a click shows nothing.
	 */
	public final void mouseClicked(MouseEvent event) {
		int idx = jGuidaEPG.getTitleTable(owner).getSelectedRow();
		if ((event.getButton() == MouseEvent.BUTTON1) && (event.getClickCount() == 1) && (idx >= 0)) {
			Object entry = owner.resultKeys.get(idx);
			jGuidaEPG.showEventDescription(owner, entry, idx);
		}
		if ((event.getClickCount() == 2) && (owner.timerLoaded)) {
			jGuidaEPG.addEventToTimer(owner, idx);
		}
	}
}
