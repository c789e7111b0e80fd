import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class ModelChangeListener implements TableModelListener {
	final jGuidaEPG owner;
	ModelChangeListener(final jGuidaEPG owner) {
		this.owner = owner;
	}

	/**
	 * Changes before loading finishes are ignored; after that, any change shows the save timer button
	 * and sets timerModified.
	 */
	public final void tableChanged(TableModelEvent e) {
		if (owner.timerLoaded) {
			jGuidaEPG.saveTimerButton(owner).setVisible(true);
			owner.timerModified = true;
		}
	}
}
