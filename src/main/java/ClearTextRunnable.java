/**
 * Empties the owner's log text area and repaints it when run.
 */
final class ClearTextRunnable
  implements Runnable
{
	final jGuidaEPG epg;

ClearTextRunnable(jGuidaEPG epg) {
	this.epg = epg;
}

public final void run()
  {
    jGuidaEPG.getLogTextArea(this.epg).setText("");
    jGuidaEPG.getLogTextArea(this.epg).repaint();
  }
}
