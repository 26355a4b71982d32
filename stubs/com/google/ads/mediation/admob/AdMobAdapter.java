// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served): the AdMob adapter, named only as the key of network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
