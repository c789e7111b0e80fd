import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
	final jGuidaEPG owner;
	TabChangeListener(final jGuidaEPG owner) {
		this.owner = owner;
	}

	/**
	 * Tab index 1 holds the timers, which load on the first selection only, while timerLoaded is still
	 * false.
	 */
	public final void stateChanged(ChangeEvent e) {
		if (jGuidaEPG.getMainTabs(owner).getSelectedIndex() == 1) {
			if (!owner.timerLoaded)
				jGuidaEPG.loadTimerTab(owner);
		}
	}
}
