package app.task;

/**
 * Thrown by getResult of a failed task, with the task's exception as its cause.
 */
public class TaskRuntimeException extends RuntimeException {

    public TaskRuntimeException(Exception cause) {
        super(cause);
    }
}
