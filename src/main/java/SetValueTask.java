/**
 * Sets the progress bar value. It is a Runnable so it can be queued on the event thread.
 */
final class SetValueTask implements Runnable
{
	final jGuidaEPG owner;
	SetValueTask(final jGuidaEPG owner, final int val) {
		this.owner = owner;
		this.val = val;
	}

	private final int val;
	public final void run()
	{
		jGuidaEPG.getProgressBar(owner).setValue(val);
	}
}
