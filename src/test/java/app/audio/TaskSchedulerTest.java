/*
 * Checks that a scheduled task runs once after its delay builds up over updates, and that tasks
 * scheduled during an update wait for the next update.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TaskSchedulerTest {

	@Test
	public void runsOnceWhenTheDelayIsReachedAndLaterTasksNextUpdate() {
		TaskScheduler scheduler = new TaskScheduler();
		int[] runs = new int[1];
		scheduler.schedule(() -> runs[0]++, 1f);
		// 0.4 + 0.4 = 0.8 is short of the 1 s delay; the third update brings it to 1.2, so the
		// task runs, and only once.
		scheduler.update(0.4f);
		scheduler.update(0.4f);
		assertEquals(0, runs[0]);
		scheduler.update(0.4f);
		assertEquals(1, runs[0]);
		scheduler.update(5f);
		assertEquals(1, runs[0]);
		// A task scheduled from inside a task waits for the next update.
		scheduler.schedule(() -> scheduler.schedule(() -> runs[0] += 10, 0f), 0f);
		scheduler.update(0f);
		assertEquals(1, runs[0]);
		scheduler.update(0f);
		assertEquals(11, runs[0]);
	}
}
