// Stand-in for Play Billing's internal logging and bundle helpers (com.android.billingclient:billing, not served).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class BillingUtil {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warnWithCause(String tag, String message, Throwable cause) {
        Log.w(tag, message, cause);
    }

    /** A missing bundle counts as ERROR (6); a bundle without a code as OK (0). */
    public static int responseCodeFrom(String tag, Bundle bundle) {
        if (bundle == null) {
            return 6;
        }
        // A Long code reads as 0 here; the library uses its value.
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String debugMessageFrom(String tag, Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        String message = bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }
}
