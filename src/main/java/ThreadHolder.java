/**
 * Holds a task's worker thread under the holder's lock; clearThread() nulls it so later
 * getThread() calls return null.
 */
class ThreadHolder {
   private Thread thread;
   final AsyncTask owner;

   ThreadHolder(AsyncTask owner, Thread thread) {
      this.owner = owner;
      this.thread = thread;
   }

   final synchronized Thread getThread() {
      return this.thread;
   }

   final synchronized void clearThread() {
      this.thread = null;
   }
}
