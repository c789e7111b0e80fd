/**
 * Background task: compute updates the EPG data, and finish shows the result's text in the status
 * line.
 */
final class UpdateEpgTask extends AsyncTask {
    final jGuidaEPG guide;

    UpdateEpgTask(jGuidaEPG guide) {
      super(guide);
      this.guide = guide;
   }

   @Override
   public final Object compute() {
      return this.guide.updateEpg();
   }

   @Override
   public final void finish() {
      this.guide.showStatusText(this.getResult().toString());
   }
}
