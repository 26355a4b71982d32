/*
 * Handles taps on the about screen, picking the action from the id fixed at construction. Id 0
 * opens the running app's store page and logs a rate event, 1 opens the configured privacy URL
 * with a VIEW intent, and any other id shows the consent form.
 */
package app.promo;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.zalneza.commonlib.helpers.AboutActivity;

import app.startup.AppLogger;
import app.startup.BaseApplication;
import store.StoreUtils;

public final class AboutClickListener implements android.view.View.OnClickListener {

    public final int actionId;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity activity, int actionId) {

        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {

        switch (this.actionId) { case 0:

            StoreUtils.openStore(activity, activity.getPackageName(), null);
            // A failure to log the event is only reported through AppLogger and does not interrupt
            // the click.
            try {
                FirebaseAnalytics.getInstance(BaseApplication.instance).logEvent("about_page_rate_clicked", null);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
            break;

        case 1:

            activity.startActivity(new android.content.Intent("android.intent.action.VIEW",
                android.net.Uri.parse(BaseApplication.instance.privacyUrl)));
            break;

        default:

            // The consent manager may be null, in which case the default case does nothing.
            app.consent.ConsentManager manager = BaseApplication.instance.consentState;

            if (manager != null) {
                manager.showConsentForm(this.activity, true);
            }
            break;
        }
    }
}
