/**
 * Background task: compute loads the timer list, and finish shows the result's text in the status
 * line.
 */
final class LoadTimerTask extends AsyncTask {
    final jGuidaEPG guide;

    LoadTimerTask(jGuidaEPG guide) {
      super(guide);
      this.guide = guide;
   }

   @Override
   public final Object compute() {
      return this.guide.loadTimerList();
   }

   @Override
   public final void finish() {
      this.guide.showStatusText(this.getResult().toString());
   }
}
