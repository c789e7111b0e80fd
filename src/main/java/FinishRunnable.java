final class FinishRunnable implements Runnable {
    final AsyncTask task;

    FinishRunnable(AsyncTask task) {
      this.task = task;
   }

   /**
    * Runs on the event thread once compute() has returned, posted by ComputeRunnable.
    */
   public final void run() {
      this.task.finish();
   }
}
