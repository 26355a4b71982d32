/*
 * Routes taps from support and promotion views by an action id, with payload and context typed per
 * case. Id 0 expects a String subject and an AboutActivity, composes a plain-text support email
 * and logs send_email. Id 1 expects the AppListBuilder as payload and an AppInfo as context, opens
 * that app's store page with UTM parameters and logs app_panel_clicked. Any other id sends the
 * same email from a plain Context without analytics.
 */
package app.promo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.zalneza.commonlib.helpers.AboutActivity;

import app.startup.AppLogger;
import app.startup.BaseApplication;
import store.StoreUtils;

public final class ActionClickListener implements android.view.View.OnClickListener {

    /**
     * Selects the branch in onClick; the casts there assume payload and context match it,
     * otherwise a ClassCastException is thrown at tap time.
     */
    public final int actionId;
    public final java.lang.Object payload;
    public final java.lang.Object context;

    public ActionClickListener(java.lang.Object payload, int actionId, java.lang.Object context) {

        this.actionId = actionId;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final void onClick(android.view.View view) {

        switch (this.actionId) { case 0:

            String subject = (String) this.payload;
            AboutActivity context = (AboutActivity) this.context;
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            String[] toEmails = new String[] { "support@studio.example" };
            sendIntent.putExtra(Intent.EXTRA_EMAIL, toEmails);
            // The subject gets a fixed store suffix in parentheses, e.g. "Feedback" becomes
            // "Feedback" followed by that suffix.
            String text = subject + " (Google Play)";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, text);
            sendIntent.setType("text/plain");
            context.startActivity(sendIntent);
            try {
                FirebaseAnalytics.getInstance(BaseApplication.instance).logEvent("send_email", null);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
            break;

        case 1:

            // Here context holds the tapped AppInfo and payload the builder that created the
            // listener, the arrangement AppListBuilder.inflateAppItems passes.
            AppInfo appInfo = (AppInfo) this.context;
            AppListBuilder appListBuilder = (AppListBuilder) this.payload;

            java.lang.String[] prefixes = AppListBuilder.KNOWN_PREFIXES;

            // E.g. a package made of the second known prefix followed by "chess_openings" becomes
            // "AndroidApp.chess_openings"; a package matching no prefix is used unchanged.
            java.lang.String source = appListBuilder.packageName;

            // Only the first matching prefix is stripped, and the longer prefix comes before its
            // shorter form, so the most specific one wins.
            for (int i = 0; i < prefixes.length; i++) {

                java.lang.String prefix = prefixes[i];

                if (source.startsWith(prefix)) {

                    source = "AndroidApp." + source.substring(prefix.length());
                    break;
                }
            }

            String campaign = appListBuilder.campaign;

            // A builder with no campaign set tags the link with the default campaign LRAppList.
            if (campaign == null) {
                campaign = "LRAppList";
            }

            java.lang.String appPackage = appInfo.packageName;

            // For source AndroidApp.x and the default campaign this gives
            // utm_source=AndroidApp.x&utm_campaign=LRAppList.
            String utm = "utm_source=" + source + "&utm_campaign=" + campaign;
            // The store is opened with the builder's context and the promoted app's package, not
            // the running app's.
            StoreUtils.openStore(appListBuilder.context, appPackage, utm);
            // Fills the event bundle with the promoted package, the rewritten source and the
            // campaign under the keys app, source and campaign.
            AppPanelAnalytics analytics = new AppPanelAnalytics(appPackage, source, campaign);
            Bundle bundle = new Bundle();
            analytics.invoke(bundle);
            try {
                FirebaseAnalytics.getInstance(BaseApplication.instance).logEvent("app_panel_clicked", bundle);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
            break;

        default:

            String subject2 = (String) this.payload;
            Context context2 = (Context) this.context;
            Intent sendIntent2 = new Intent(Intent.ACTION_SEND);
            String[] toEmails2 = new String[] { "support@studio.example" };
            sendIntent2.putExtra(Intent.EXTRA_EMAIL, toEmails2);
            String text2 = subject2 + " (Google Play)";
            sendIntent2.putExtra(Intent.EXTRA_SUBJECT, text2);
            sendIntent2.setType("text/plain");
            context2.startActivity(sendIntent2);
            break;
        }
    }
}
