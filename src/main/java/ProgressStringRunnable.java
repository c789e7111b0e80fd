/**
 * When run, sets the progress bar's text to the string fixed at construction, so a later run shows
 * that same value.
 */
final class ProgressStringRunnable implements Runnable
{
	final jGuidaEPG owner;
	ProgressStringRunnable(final jGuidaEPG owner, final String str) {
		this.owner = owner;
		this.str = str;
	}

	private final String str;
	public final void run()
	{
		jGuidaEPG.getProgressBar(owner).setString(str);
	}
}
