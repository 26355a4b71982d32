/*
 * Tracks whether the user has been asked for consent and drives the User Messaging Platform
 * consent form through showConsentForm. In preview mode it shows an already loaded form, or it
 * reports an error code to PrivacyOptionsDismissListener and may start a retry request. Otherwise
 * it may skip, or it may wait until ConsentCallback marks the info ready. It can also start a
 * load-and-show, whose result reaches ConsentFormDismissListener, and then post a 30-second
 * timeout runnable. Every state change goes through setState.
 */
package app.consent;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInfoLoader;

import app.config.ConfigEntry;
import app.config.RequirementLevel;

import core.GameTextKt;

import com.google.android.ump.UpdateFailureHandler;

import com.google.android.ump.UserMessagingPlatform;

import com.google.android.ump.MainThreadUtil;
import com.google.android.ump.FormErrorReport;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentFormManager;
import com.google.android.ump.ConsentInfoFactory;
import com.google.android.ump.ConsentInfoSource;
import com.google.android.ump.ConsentInformation;

import app.startup.AppLogger;

import com.google.android.ump.UpdateSuccessHandler;

import com.google.android.ump.ConsentInfoRetryRequest;

import timeouts.ConsentTimeoutRunnable;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class ConsentManager extends ConsentState {

    public final boolean enabled = true;
    public final ConsentType consentType = ConsentType.TCFString;
    /**
     * Stays "-" until ConsentCallback.onConsentInfoUpdateSuccess sets it from the config info.
     */
    public String configId = "-";
    /**
     * showConsentForm and updateStateFromInfo both return early while this is null, so it must be
     * set before either can do anything.
     */
    public ConsentInformation consentInformation;

    /**
     * Set by ConsentCallback on both update success and update error. Until then, a non-preview
     * showConsentForm call only saves the activity.
     */
    public boolean consentInfoReady;
    /**
     * True from the start of a load-and-show until ConsentFormDismissListener reports back, which
     * blocks overlapping loads.
     */
    public boolean formLoading;
    /**
     * Held weakly so the saved activity is not kept alive. ConsentCallback clears it once it has
     * been checked.
     */
    public WeakReference<AppCompatActivity> activityRef;
    public int loadAttempts;

    public ConsentManager() {
        state = ConsentStatus.NotAsked;
    }

    /**
     * Only a NotAsked state turns into AskFailed, so a failure never overrides Asked or
     * NotRequired.
     */
    public final void markAskFailed() {
        if (state == ConsentStatus.NotAsked) {
            setState(ConsentStatus.AskFailed);
        }
    }

    /**
     * Returns false when it does nothing: no consent info, a load already running, no_cmp_prompt
     * set, or status 1 or 3. Every other path returns true, including deferral and every outcome
     * of the preview branch.
     */
    public final boolean showConsentForm(AppCompatActivity act, boolean preview) {
        if (consentInformation == null) {
            return false;
        }
        if (preview) {
            PrivacyOptionsDismissListener dismissListener = new PrivacyOptionsDismissListener();

            ConsentFormManager formManager = (ConsentFormManager) ((ConsentInfoSource) ConsentInfoFactory.from(act).formManagerSource).get();

            MainThreadUtil.checkMainThread();

            ConsentInformation information = (ConsentInformation) ((ConsentInfoSource) ConsentInfoFactory.from(act).informationSource).get();

            if (information == null) {
                MainThreadUtil.mainHandler.post(new FormErrorReport(dismissListener, 0));
            } else if (information.formLoader.loadedForm.get() != null || information.getRequirementLevel() == RequirementLevel.NOT_REQUIRED) {
                if (information.getRequirementLevel() == RequirementLevel.NOT_REQUIRED) {
                    MainThreadUtil.mainHandler.post(new FormErrorReport(dismissListener, 2));
                } else {
                    ConsentForm form = (ConsentForm) formManager.formReference.get();
                    if (form == null) {
                        MainThreadUtil.mainHandler.post(new FormErrorReport(dismissListener, 3));
                    } else {
                        form.show(act, dismissListener);
                        final Executor executor = formManager.executor;
                        // Clearing the form reference on the manager's executor means a later
                        // preview call finds it empty and posts code 3 instead of showing the form
                        // again.
                        Runnable runnable = () -> formManager.formReference.set(null);
                        executor.execute(runnable);
                    }
                }
            } else {
                MainThreadUtil.mainHandler.post(new FormErrorReport(dismissListener, 1));

                // A retry starts only after an info update has been called and while no retry is
                // running. The flag is read under information.lock and set before the request is
                // queued, so a second call does not start another retry.
                if (information.consentInfoUpdateHasBeenCalled()) {
                    boolean retryRequestRunning;
                    synchronized (information.lock) {
                        retryRequestRunning = information.retryRequestRunning;
                    }
                    if (!retryRequestRunning) {
                        information.setRetryRequestInProgress(true);
                        UpdateSuccessHandler updateCallback = new UpdateSuccessHandler(28, information);
                        UpdateFailureHandler errorCallback = new UpdateFailureHandler(23, information);
                        ConfigEntry configEntry = information.configEntry;
                        ConsentInfoLoader loader = information.loader;

                        var request = new ConsentInfoRetryRequest(loader, act, configEntry, updateCallback, errorCallback);
                        Executor executor = loader.executor;
                        executor.execute(request);
                        return true;
                    }
                }
                Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + information.consentInfoUpdateHasBeenCalled() + ", retryRequestIsInProgress=" + information.retryRequestIsInProgress());
            }

        } else {

            // avoids doing it multiple times if correct timing is not found
            if (formLoading) {
                return false;
            }

            // don't prompt CMP when "no_cmp_prompt" is set
            if (GameTextKt.remoteConfig().getBoolean("no_cmp_prompt")) {
                if (state == ConsentStatus.NotAsked) {
                    setState(ConsentStatus.NotRequired);
                }
                return false;
            }

            int consentStatus = consentInformation.getConsentStatus();
            // updateStateFromInfo maps status 1 to NotRequired and status 3 to Asked, so no form
            // is loaded for either.
            if (consentStatus == 1 || consentStatus == 3) {
                // dialog not necessary
                // update state to correct value
                updateStateFromInfo();
                return false;
            }

            // defer until the consent info is ready; onConsentInfoUpdateSuccess() shows the form then
            if (!consentInfoReady) {
                // A second call before the info is ready replaces the saved activity, so only the
                // most recent one gets the form.
                activityRef = new WeakReference<>(act);
                return true;
            }

            formLoading = true;

            // The number is captured before the load, so the timeout posted below carries this
            // call's attempt. The first call gets 1.
            int attempt = ++loadAttempts;
            try {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(act, new ConsentFormDismissListener(this));
            } catch (Exception e1) {
                e1.getMessage();
                AppLogger.logException(e1);

                // A thrown exception counts as a failed ask, and the timeout below is still
                // posted.
                markAskFailed();
            }

            // check again after 30 seconds
            new Handler(Looper.getMainLooper()).postDelayed(new ConsentTimeoutRunnable(attempt, this), 30000);
        }

        return true;
    }

    /**
     * Maps status 1 to NotRequired, 3 to Asked, and any other value to NotAsked. If reading the
     * status throws, the exception is logged and the state is left unchanged.
     */
    public final void updateStateFromInfo() {
        if (consentInformation == null) {
            return;
        }
        try {
            int val = consentInformation.getConsentStatus();
            setState(
                    val == 1 ? ConsentStatus.NotRequired :
                            val == 3 ? ConsentStatus.Asked :
                                    ConsentStatus.NotAsked
            );
        } catch (Exception e1) {
            AppLogger.logException(e1);
        }

    }
}
