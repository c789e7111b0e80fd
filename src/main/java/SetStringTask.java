/**
 * Sets the progress bar text. It is a Runnable so it can be queued on the event thread.
 */
final class SetStringTask implements Runnable
{
	final jGuidaEPG owner;
	SetStringTask(final jGuidaEPG owner, final String str) {
		this.owner = owner;
		this.str = str;
	}

	private final String str;
	public final void run()
	{
		jGuidaEPG.getProgressBar(owner).setString(str);
	}
}
