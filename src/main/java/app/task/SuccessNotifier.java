/*
 * Runnable that passes a finished task's result to a success listener. It holds the callback's
 * lock while doing so and skips delivery when the listener is null.
 */
package app.task;

final class SuccessNotifier<ResultT> implements Runnable {

    final SuccessCallback<ResultT> callback;
    final Task<ResultT> task;

    SuccessNotifier(SuccessCallback<ResultT> callback, Task<ResultT> task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized(this.callback.lock) {
            if (this.callback.listener != null) {
                this.callback.listener.onSuccess(this.task.getResult());
            }

        }
    }
}
