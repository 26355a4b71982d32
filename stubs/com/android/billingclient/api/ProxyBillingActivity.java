// Stand-in for Play Billing's ProxyBillingActivity (com.android.billingclient:billing, not served): only its class is named.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
