/*
 * Runs each scheduled Runnable once, after its delay, measured by the sum of the deltas passed to
 * update. update walks the task list, runs every task whose elapsed time reaches its duration, and
 * then removes the finished tasks from the list.
 */
package app.audio;

import java.util.Vector;

public class TaskScheduler {
	
	private Vector<Task> tasks = new Vector<Task>();
	private Vector<Task> finishedTasks = new Vector<Task>();
	
	public void schedule( Runnable runnable, float delay ){
		Task task = new Task(runnable, delay);
		tasks.add( task );
	}
	
	public void update( float delta ){
		// The size is read once, so tasks added by an action during this pass are first counted on
		// the next update.
		int size = tasks.size();
		for ( int i = 0; i < size; i++ ) {
			Task task = tasks.get(i);
			task.elapsed += delta;
			if( task.elapsed >= task.duration ){
				task.action.run();
				finishedTasks.add(task);
			}
		}
		removeFinished();
	}
	
	private void removeFinished(){
		int size = finishedTasks.size();
		for ( int i = 0; i < size; i++ ) {
			Task task = finishedTasks.get(i);
			tasks.remove(task);
		}
	}
	
	private class Task{
		private float duration;
		private float elapsed = 0;
		private Runnable action;
		
		public Task(Runnable action, float duration) {
			super();
			this.action = action;
			this.duration = duration;
		}		
	}
}
