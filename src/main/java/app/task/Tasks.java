/*
 * Static helpers that build tasks which are already complete, and that block a thread until a task
 * completes. await returns the task's result, or throws ExecutionException wrapping the task's
 * exception.
 */
package app.task;

import java.util.concurrent.ExecutionException;

import app.internal.Preconditions;

public final class Tasks {

    public static <ResultT> Task<ResultT> forException(Exception exception) {
        TaskImpl<ResultT> task = new TaskImpl<>();
        task.setException(exception);
        return task;
    }


    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        TaskImpl<ResultT> task = new TaskImpl<>();
        task.setResult(result);
        return task;
    }

    private static <ResultT> ResultT getResult(Task<ResultT> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    /**
     * One latch object serves as both the success and the failure listener, so either outcome
     * releases the waiting thread.
     */
    private static void addListeners(Task<?> task, BlockingListener latch) {
        task.addOnSuccessListener(TaskExecutors.directExecutor, latch);
        task.addOnFailureListener(TaskExecutors.directExecutor, latch);
    }

    /**
     * A task that is already complete is answered at once; otherwise the caller blocks, with no
     * timeout, until the latch opens.
     */
    public static <ResultT> ResultT await(Task<ResultT> task) throws InterruptedException, ExecutionException {
        Preconditions.checkNotNull(task, "Task must not be null");
        if (task.isComplete()) {
            return getResult(task);
        } else {
            BlockingListener latch = new BlockingListener(null);
            addListeners(task, latch);
            latch.await();
            // Once the latch opens the task is complete, so getResult returns the result of a
            // successful task or throws ExecutionException for a failed one.
            return getResult(task);
        }
    }


}
