package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {

    /**
     * Posts to the main thread.
     */
    static final Executor defaultExecutor = new Handler(Looper.getMainLooper())::post;

    /**
     * Runs on the calling thread.
     */
    static final Executor directExecutor = Runnable::run;
}
