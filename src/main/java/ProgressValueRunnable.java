/**
 * When run, sets the progress bar's value to the number fixed at construction, whenever the run
 * happens.
 */
final class ProgressValueRunnable implements Runnable
{
	final jGuidaEPG owner;
	ProgressValueRunnable(final jGuidaEPG owner, final int val) {
		this.owner = owner;
		this.val = val;
	}

	private final int val;
	public final void run()
	{
		jGuidaEPG.getProgressBar(owner).setValue(val);
	}
}
