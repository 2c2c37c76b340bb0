/*
 * Receives the result; SuccessCallback schedules it only for successful tasks.
 */
package app.task;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
