/*
 * Runs a task's compute on the calling thread and stores its value, clears the task's thread
 * record, then posts the follow-up runnable to the Swing event thread.
 */
import javax.swing.SwingUtilities;

final class ComputeRunnable implements Runnable {
    final AsyncTask owner;
    private final Runnable task;

    ComputeRunnable(AsyncTask owner, Runnable task) {
      this.owner = owner;
      this.task = task;
   }

   public final void run() {
         try {
            AsyncTask.storeValue(this.owner, this.owner.compute());
         } finally {
            AsyncTask.getThreadHolder(this.owner).clearThread();
         } 
      // Reached only when compute returns normally; if compute throws, the finally block still
      // clears the thread but nothing is posted.
      SwingUtilities.invokeLater(this.task);
   }
}
