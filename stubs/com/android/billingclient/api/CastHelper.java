// Stand-in for the checked cast to Play Billing's legacy SkuDetails in the inlined launchBillingFlow (com.android.billingclient:billing, not served); no SkuDetails are ever passed.
package com.android.billingclient.api;

public final class CastHelper {
    public static void cast(Object value) {
    }
}
