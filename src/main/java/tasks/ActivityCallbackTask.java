package tasks;

import android.app.Activity;

/**
 * The last task of every activity's queue. Nothing in this app waits on it, so it completes as
 * soon as it starts; ActionHandler also completes it.
 */
public final class ActivityCallbackTask extends LifecycleTask {

    public ActivityCallbackTask(Activity activity) {
        super(activity);
    }

    @Override
    public final void start() {
        // runner is set before start(), so this call removes the task and lets the queue move on.
        complete();
    }
}
