/**
 * Appends the message and a newline to the log area, then repaints it.
 */
final class AppendTextRunnable
  implements Runnable
{
	final jGuidaEPG epg;
	private final String message;
  
  AppendTextRunnable(jGuidaEPG setupjGuida, String message)
  {
    this.epg = setupjGuida;
    this.message = message;
  }
  
  public final void run()
  {
    jGuidaEPG.getLogTextArea(this.epg).append(new StringBuilder().append(this.message).append('\n').toString());
    jGuidaEPG.getLogTextArea(this.epg).repaint();
  }
}
