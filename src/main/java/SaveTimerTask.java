/**
 * Saves the timer list on the AsyncTask worker thread, then shows the returned value's text in the
 * status area when finished.
 */
final class SaveTimerTask extends AsyncTask {
    final jGuidaEPG guide;

    SaveTimerTask(jGuidaEPG guide) {
      super(guide);
      this.guide = guide;
   }

   @Override
   public final Object compute() {
      return this.guide.saveTimerList();
   }

   @Override
   public final void finish() {
      this.guide.showStatusText(this.getResult().toString());
   }
}
