/**
 * Runs compute() once on its own worker thread and keeps the result for getResult(). The
 * constructor wires a ComputeRunnable and a FinishRunnable into a thread held by a ThreadHolder,
 * and start() launches that thread. getResult() joins whatever thread the holder still has and
 * returns the stored result once the holder has none. cancel() interrupts the worker and clears
 * the holder.
 */
public abstract class AsyncTask {
   private Object result;
   private ThreadHolder threadHolder;
   final jGuidaEPG guide;

   protected final synchronized Object storedResult() {
      return this.result;
   }

   private synchronized void setResult(Object result) {
      this.result = result;
   }

   public abstract Object compute();

   public void finish() {
   }

   public final void cancel() {
      Thread thread;
      if ((thread = this.threadHolder.getThread()) != null) {
         thread.interrupt();
      }

      // After this, getResult() returns whatever was stored, possibly null, without waiting.
      this.threadHolder.clearThread();
   }

   public final Object getResult() {
      while(true) {
         Thread thread;
         if ((thread = this.threadHolder.getThread()) == null) {
            return this.storedResult();
         }

         try {
            thread.join();
         } catch (InterruptedException e) {
            // Restores the caller's interrupt flag and gives up waiting with null rather than a
            // result.
            Thread.currentThread().interrupt();
            return null;
         }
      }
   }

   public AsyncTask(jGuidaEPG guide) {
      this.guide = guide;
      // the worker thread runs compute(), then finish() is queued on the event thread
      FinishRunnable finishRunnable = new FinishRunnable(this);
      ComputeRunnable workRunnable = new ComputeRunnable(this, finishRunnable);
      Thread worker = new Thread(workRunnable);
      this.threadHolder = new ThreadHolder(this, worker);
   }

   public final void start() {
      Thread thread;
      if ((thread = this.threadHolder.getThread()) != null) {
         thread.start();
      }

   }

    /**
     * Package-level access to the holder and the synchronized result setter.
     */
    static final ThreadHolder getThreadHolder(AsyncTask task) {
        return task.threadHolder;
    }

    static final void storeValue(AsyncTask task, Object value) {
        task.setResult(value);
    }

}
