package tasks;

import android.app.Activity;

/**
 * One step of an activity's start-up queue. The runner starts it when it reaches the head of the
 * queue; it stays there until complete() is called.
 */
public abstract class LifecycleTask {

    public final Activity activity;
    public ActivityTaskRunner runner;

    public LifecycleTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void start();

    /**
     * Does nothing before the runner has started this task. A second call removes nothing and
     * starts nothing.
     */
    public final void complete() {
        if (runner != null) {
            runner.onTaskCompleted(this);
        }
    }
}
