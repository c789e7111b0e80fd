/**
 * Sets the owner's progress bar maximum to the stored value when run.
 */
final class ProgressMaximumRunnable
  implements Runnable
{
	final jGuidaEPG epg;
  private final int value;
  
  ProgressMaximumRunnable(jGuidaEPG epg, int value)
  {
    this.epg = epg;
    this.value = value;
  }
  
  public final void run()
  {
    jGuidaEPG.getProgressBar(this.epg).setMaximum(this.value);
  }
}
