/*
 * Covers the project's Task API. Tasks.forResult and Tasks.forException give tasks that are
 * already complete. Tasks.await blocks until another thread completes a task and wraps a failure
 * in ExecutionException. A TaskImpl completes once only. Listeners run either on the executor they
 * are given or on the main looper.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void forResultAndForExceptionAreComplete() throws Exception {
        Task<String> done = Tasks.forResult("info");
        assertTrue(done.isSuccessful());
        assertEquals("info", Tasks.await(done));

        Exception failure = new IllegalArgumentException("no review");
        Task<String> failed = Tasks.forException(failure);
        assertTrue(failed.isComplete());
        assertFalse(failed.isSuccessful());
        assertSame(failure, failed.getException());
        // getResult on a failed task throws TaskRuntimeException with the original failure as its
        // cause.
        TaskRuntimeException thrown = assertThrows(TaskRuntimeException.class, failed::getResult);
        assertSame(failure, thrown.getCause());
        ExecutionException awaited = assertThrows(ExecutionException.class, () -> Tasks.await(failed));
        assertSame(failure, awaited.getCause());
    }

    @Test
    public void awaitBlocksUntilAnotherThreadCompletes() throws Exception {
        TaskImpl<String> task = new TaskImpl<>();
        // The result is set 100 ms later on another thread; await must block until then rather
        // than fail on an incomplete task.
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            task.setResult("late");
        }).start();

        assertEquals("late", Tasks.await(task));
    }

    @Test
    public void getResultBeforeCompletionFails() {
        assertThrows(IllegalStateException.class, () -> new TaskImpl<String>().getResult());
    }

    @Test
    public void listenersAddedBeforeAndAfterCompletionAreCalledOnce() {
        List<String> calls = new ArrayList<>();
        TaskImpl<String> task = new TaskImpl<>();
        task.addOnSuccessListener(TaskExecutors.directExecutor, result -> calls.add("success " + result));
        // Added without an executor, this listener runs on the main looper, so it appears only
        // after idle; the directExecutor listener runs inside setResult.
        task.addOnCompleteListener(t -> calls.add("complete " + t.getResult()));
        // Never called, since the task succeeds.
        task.addOnFailureListener(TaskExecutors.directExecutor, e -> calls.add("failure"));

        task.setResult("a");
        assertEquals(List.of("success a"), calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success a", "complete a"), calls);

        // Added after completion, a listener runs at once on the direct executor.
        task.addOnSuccessListener(TaskExecutors.directExecutor, result -> calls.add("late " + result));
        assertEquals(List.of("success a", "complete a", "late a"), calls);
    }

    @Test
    public void failureListenerGetsTheException() {
        Exception[] seen = new Exception[1];
        Exception failure = new RuntimeException("down");

        // The task is already failed, so the listener runs during addOnFailureListener itself.
        Tasks.forException(failure).addOnFailureListener(TaskExecutors.directExecutor, e -> seen[0] = e);

        assertSame(failure, seen[0]);
    }

    @Test
    public void trySettersKeepTheFirstOutcome() {
        TaskImpl<String> task = new TaskImpl<>();
        // A null result still completes the task; later trySet calls return false, setResult
        // throws, and the first outcome stays.
        assertTrue(task.trySetResult(null));

        assertFalse(task.trySetResult("second"));
        assertFalse(task.trySetException(new RuntimeException()));
        assertThrows(IllegalStateException.class, () -> task.setResult("again"));
        assertTrue(task.isSuccessful());
        assertNull(task.getResult());
    }
}
