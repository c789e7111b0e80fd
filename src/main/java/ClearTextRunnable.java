/**
 * Empties the log area and repaints it.
 */
final class ClearTextRunnable
  implements Runnable
{
	final jGuidaEPG epg;

ClearTextRunnable(jGuidaEPG setupjGuida) {
	this.epg = setupjGuida;
}

public final void run()
  {
    jGuidaEPG.getLogTextArea(this.epg).setText("");
    jGuidaEPG.getLogTextArea(this.epg).repaint();
  }
}
