/*
 * Called with the finished task, whether it succeeded or failed.
 */
package app.task;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
