/*
 * Receives the exception; FailureCallback calls it only for unsuccessful tasks.
 */
package app.task;

public interface OnFailureListener {
    void onFailure(Exception e);
}
