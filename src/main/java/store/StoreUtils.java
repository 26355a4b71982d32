/*
 * Builds store links for a package and opens them. openStore first starts an intent carrying a
 * market scheme URI. If that throws, it falls back to an ACTION_VIEW intent for the Play Store web
 * URL, limited to the com.android.vending package, and only logs a second failure. Both builders
 * append a URI-encoded referrer only when one is given.
 */
package store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;


import app.startup.AppLogger;

public final class StoreUtils {
    public static PackageInfo packageInfo;

    public static Intent marketIntent(String packageName, String referrer) {
        String s = "market://details?id=" + packageName;
        if (referrer != null) {
            s = s + "&referrer=" + Uri.encode(referrer);
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(s));
        return intent;
    }

    /**
     * Uses the same query format as marketIntent, but with the https Play Store page, so either
     * link carries the same referrer.
     */
    public static Uri webUrl(String packageName, String referrer) {
        String s = "https://play.google.com/store/apps/details?id=" + packageName;
        if (referrer != null) {
            s = s + "&referrer=" + Uri.encode(referrer);
        }
        return Uri.parse(s);
    }

    /**
     * Any exception from starting the first intent is caught, including when no app handles it, so
     * callers never see a failure from this method.
     */
    public static void openStore(Context context, String packageName, String referrer) {
        try {
            Intent marketIntent = marketIntent(packageName, referrer);
            marketIntent.toString();
            context.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the Play Store web page opened in the store app
            try {
                Uri webUrl = webUrl(packageName, referrer);
                if (webUrl != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(webUrl);
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                }
            } catch (Exception e1) {
                AppLogger.logException(e1);
            }
        }
    }
}
