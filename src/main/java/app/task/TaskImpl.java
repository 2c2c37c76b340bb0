/*
 * Task that completes exactly once, with either a result or an exception. Listeners added before
 * or after completion go into a callback queue that is dispatched once the task is done. One lock
 * guards completed, result and exception, and dispatch runs outside that lock. The set methods
 * throw if the task is already complete, while the try variants return false instead.
 */
package app.task;

import java.util.concurrent.Executor;

import app.internal.Preconditions;

final class TaskImpl<ResultT> extends Task<ResultT> {

    private final CallbackQueue<ResultT> callbacks = new CallbackQueue<>();
    private final Object lock = new Object();
    private boolean completed;
    private Exception exception;
    private ResultT result;

    private final void checkComplete() {
        Preconditions.checkState(this.completed, "Task is not yet complete");
    }

    private final void checkNotComplete() {
        Preconditions.checkState(!this.completed, "Task is already complete");
    }

    /**
     * Runs after every listener is added, so a listener added to a task that is already complete
     * still fires. If the task is not complete, the queued callback waits for the dispatch done by
     * a set method.
     */
    private final void dispatchIfComplete() {
        CallbackQueue<ResultT> callbackQueue;
        synchronized(this.lock) {
            if (!this.completed) {
                return;
            }

            callbackQueue = this.callbacks;
        }

        callbackQueue.dispatch(this);
    }

    @Override
    public final Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> onCompleteListener) {
        // This overload takes no executor, so completion listeners always run on the default
        // executor.
        Executor executor = TaskExecutors.defaultExecutor;
        this.callbacks.enqueue(new CompletionCallback<>(executor, onCompleteListener));
        this.dispatchIfComplete();
        return this;
    }

    @Override
    public final Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        this.callbacks.enqueue(new FailureCallback<>(executor, listener));
        this.dispatchIfComplete();
        return this;
    }

    @Override
    public final Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        this.callbacks.enqueue(new SuccessCallback<>(executor, listener));
        this.dispatchIfComplete();
        return this;
    }

    @Override
    public final Exception getException() {
        synchronized(this.lock) {
            return this.exception;
        }
    }

    /**
     * Marks the task complete and stores the exception under the lock, then dispatches outside it,
     * so listener code never runs while the lock is held. Throws if the task was already complete.
     */
    public final void setException(Exception e) {
        synchronized(this.lock) {
            this.checkNotComplete();
            this.completed = true;
            this.exception = e;
        }

        this.callbacks.dispatch(this);
    }

    public final void setResult(ResultT result) {
        synchronized(this.lock) {
            this.checkNotComplete();
            this.completed = true;
            this.result = result;
        }

        this.callbacks.dispatch(this);
    }

    /**
     * Throws if the task is not complete yet. For a failed task it throws the stored exception
     * wrapped in TaskRuntimeException instead of returning a result.
     */
    @Override
    public final ResultT getResult() {
        synchronized(this.lock) {
            this.checkComplete();
            if (this.exception != null) {
                throw new TaskRuntimeException(this.exception);
            } else {
                return this.result;
            }
        }
    }

    /**
     * Returns false without changing the stored values when the task is already complete, so only
     * the first caller's exception or result is kept.
     */
    public final boolean trySetException(Exception e) {
        synchronized(this.lock) {
            if (this.completed) {
                return false;
            } else {
                this.completed = true;
                this.exception = e;
            }
        }

        this.callbacks.dispatch(this);
        return true;
    }

    public final boolean trySetResult(ResultT result) {
        synchronized(this.lock) {
            if (this.completed) {
                return false;
            } else {
                this.completed = true;
                this.result = result;
            }
        }

        this.callbacks.dispatch(this);
        return true;
    }

    @Override
    public final boolean isComplete() {
        synchronized(this.lock) {
            return this.completed;
        }
    }

    /**
     * A completed task with no exception counts as successful, even when its result is null.
     */
    @Override
    public final boolean isSuccessful() {
        synchronized(this.lock) {
            return this.completed && this.exception == null;
        }
    }
}
