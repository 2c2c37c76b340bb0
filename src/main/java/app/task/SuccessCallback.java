package app.task;

import java.util.concurrent.Executor;

/**
 * Runs its success listener on its executor through a SuccessNotifier, only for a successful task.
 */
final class SuccessCallback<ResultT> implements CallbackQueue.Callback<ResultT> {

    final Object lock = new Object();
    final OnSuccessListener<? super ResultT> listener;
    private final Executor executor;

    SuccessCallback(Executor executor, OnSuccessListener<? super ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<ResultT> task) {
        if (task.isSuccessful()) {
            this.executor.execute(new SuccessNotifier<>(this, task));
        }
    }
}
