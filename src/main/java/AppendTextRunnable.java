/**
 * Appends the stored message plus a newline to the owner's log text area, then repaints it, when
 * run.
 */
final class AppendTextRunnable
  implements Runnable
{
	final jGuidaEPG epg;
	private final String message;
  
  AppendTextRunnable(jGuidaEPG epg, String message)
  {
    this.epg = epg;
    this.message = message;
  }
  
  public final void run()
  {
    jGuidaEPG.getLogTextArea(this.epg).append(this.message + "\n");
    jGuidaEPG.getLogTextArea(this.epg).repaint();
  }
}
