/*
 * Completion callback used twice in the chain started by RemoteConfigValues.fetch. The kind-0
 * instance receives the fetch result. On success it waits for both the fetched and activated
 * caches, runs a follow-up on the config executor, and attaches a kind-1 instance to that
 * follow-up, which posts a ConfigUpdatedEvent.
 */
package app.remoteconfig;

import core.GameTextKt;
import events.ConfigUpdatedEvent;
import app.firebaseconfig.RemoteConfig;
import app.startup.BaseApplication;
import app.tasks.TaskContinuation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Kind 0 activates the fetched values after a fetch; kind 1 announces the update. */
public final class FetchCompleteListener implements OnCompleteListener {
    public final int kind;
    public final RemoteConfigValues owner;

    public FetchCompleteListener(RemoteConfigValues remoteConfigValues, int i) {
        this.kind = i;
        this.owner = remoteConfigValues;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                if (task.isSuccessful()) {
                    RemoteConfigValues remoteConfigValues = this.owner;
                    RemoteConfig remoteConfig = remoteConfigValues.config;
                    Task b = remoteConfig.fetchedCache.get();
                    Task b2 = remoteConfig.activatedCache.get();
                    // whenAllComplete succeeds even if either cache read fails. b and b2 are
                    // therefore also passed to TaskContinuation, which can inspect each outcome.
                    Task whenAllComplete = Tasks.whenAllComplete(b, b2);
                    TaskContinuation continuation = new TaskContinuation(remoteConfig, b, b2, 5);
                    Task continueWithTask = whenAllComplete.continueWithTask(remoteConfig.executor, continuation);
                    continueWithTask.addOnCompleteListener(new FetchCompleteListener(remoteConfigValues, 1));
                    return;
                }
                Throwable exception = task.getException();
                // A failed fetch is only logged. No kind-1 listener is attached, so no update
                // event follows.
                if (exception != null) {
                    exception.printStackTrace();
                    return;
                }
                return;
            default:
                // getResult throws if the continuation failed, so the event is posted only after a
                // successful one. Any kind other than 0 takes this branch.
                task.getResult();
                BaseApplication baseApplication = BaseApplication.instance;
                GameTextKt.bus().post(new ConfigUpdatedEvent());
                return;
        }
    }
}
