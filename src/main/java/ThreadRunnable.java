final class ThreadRunnable implements Runnable {
    final AsyncTask task;

    ThreadRunnable(AsyncTask task) {
      this.task = task;
   }

   /**
    * Runs on the event thread once compute() has returned, posted by CompletionRunnable.
    */
   public final void run() {
      this.task.finish();
   }
}
