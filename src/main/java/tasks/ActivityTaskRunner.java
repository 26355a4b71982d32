package tasks;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayDeque;

/**
 * Runs an activity's queued tasks one at a time, in queue order. A task stays queued while it
 * runs, so the queue also tells whether it is still pending.
 */
public final class ActivityTaskRunner {

    public final Activity activity;
    public final Handler handler;
    public final ArrayDeque<LifecycleTask> queue = new ArrayDeque<>();
    public LifecycleTask current;

    public ActivityTaskRunner(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Starts the task at the head of the queue unless one is running or the activity is finishing.
     */
    public final void processQueue() {
        // A finishing activity keeps its queue as it is, and nothing more is started.
        if (current != null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        LifecycleTask task = queue.peekFirst();
        if (task == null) {
            return;
        }
        // current and runner are set before start(), so a task that completes inside start() is
        // seen as current and removed.
        current = task;
        task.runner = this;
        task.start();
    }

    /**
     * The next task starts from the handler, so a task that completes inside start() does not
     * start the next one inside its own call.
     */
    final void onTaskCompleted(LifecycleTask task) {
        // A task that completes while still waiting is removed without starting anything.
        queue.remove(task);
        if (current == task) {
            current = null;
            handler.post(this::processQueue);
        }
    }
}
