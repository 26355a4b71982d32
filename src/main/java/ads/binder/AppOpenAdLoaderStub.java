/*
 * Keeps an app-open load callback and its ad unit id on an AppOpenAdLoadStub created with the
 * app-open load-callback descriptor, and defines no behavior of its own.
 */
package ads.binder;

import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdLoaderStub extends AppOpenAdLoadStub {
  public final AppOpenAd.AppOpenAdLoadCallback loadCallback;
  public final String adUnitId;

  public AppOpenAdLoaderStub(AppOpenAd.AppOpenAdLoadCallback loadCallback, String adUnitId) {
    super("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    this.loadCallback = loadCallback;
    this.adUnitId = adUnitId;
  }
}
