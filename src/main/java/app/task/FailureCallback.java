package app.task;

import java.util.concurrent.Executor;

/**
 * Runs its failure listener on its executor, only for a failed task.
 */
final class FailureCallback<ResultT> implements CallbackQueue.Callback<ResultT> {

    private final Executor executor;
    private final OnFailureListener listener;

    FailureCallback(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<ResultT> task) {
        if (!task.isSuccessful()) {
            this.executor.execute(() -> this.listener.onFailure(task.getException()));
        }
    }
}
