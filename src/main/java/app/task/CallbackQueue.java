/*
 * Stores callbacks under a lock and, once dispatch gets the finished task, drains them in
 * first-in, first-out order.
 */
package app.task;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Holds a task's callbacks until it completes; dispatch hands each queued callback the task once.
 */
final class CallbackQueue<ResultT> {

    interface Callback<ResultT> {
        void onComplete(Task<ResultT> task);
    }

    private final Object lock = new Object();
    private final Queue<Callback<ResultT>> queue = new ArrayDeque<>();

    final void enqueue(Callback<ResultT> callback) {
        synchronized(this.lock) {
            this.queue.add(callback);
        }
    }

    final void dispatch(Task<ResultT> task) {
        while (true) {
            Callback<ResultT> callback;
            synchronized(this.lock) {
                // Each callback is polled under the lock but run outside it, so it may enqueue
                // again without blocking; a callback enqueued during dispatch runs later in the
                // same loop.
                callback = this.queue.poll();
            }

            if (callback == null) {
                return;
            }

            callback.onComplete(task);
        }
    }
}
