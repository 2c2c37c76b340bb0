/*
 * Adapts an OnCompleteListener to the callback queue: when dispatched, it hands the task to the
 * listener on the given executor, for success and failure alike.
 */
package app.task;

import java.util.concurrent.Executor;

/**
 * Runs its complete listener on its executor, whatever the outcome.
 */
final class CompletionCallback<ResultT> implements CallbackQueue.Callback<ResultT> {

    private final Executor executor;
    private final OnCompleteListener<ResultT> listener;

    CompletionCallback(Executor executor, OnCompleteListener<ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<ResultT> task) {
        this.executor.execute(() -> this.listener.onComplete(task));
    }
}
