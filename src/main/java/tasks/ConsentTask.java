package tasks;

import androidx.appcompat.app.AppCompatActivity;

import app.startup.BaseApplication;

import net.zalneza.commonlib.ui.LRActivity;

/**
 * The consent step of the queue: while consent is unanswered it shows the consent form and stays
 * current until LRActivity completes it on a ConsentChangedEvent once consent is answered.
 */
public final class ConsentTask extends LifecycleTask {

    /**
     * Takes an AppCompatActivity, so the cast in start() always holds.
     */
    public ConsentTask(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * showConsentForm runs only while consent is unanswered. When it returns true, the task stays
     * current.
     */
    @Override
    public final void start() {
        // Nothing to ask, or no form can be shown: the queue moves on.
        if (!LRActivity.isConsentUnanswered() || !BaseApplication.instance.consentState.showConsentForm((AppCompatActivity) activity, false)) {
            complete();
        }
    }
}
