/*
 * Binder interface for events a mediation adapter reports back: loading, showing, clicks, closing,
 * impressions, video progress, app events, custom template ads, reward verification, status
 * changes and initialization.
 */
package ads.binder;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface MediationAdapterListener extends IInterface {
    void onAdClicked();

    void onAdClosed();

    void onAdCompleted();

    void onAdErrorWithMessage(int code, String message);

    void onAdImpression();

    void onAdLeftApplication();

    void onAdLoadFailed(int code);

    void onAdLoaded();

    void onAdOpened();

    void onAdRequested();

    /**
     * onAdShowError and onAdShowFailedWithError take the same argument; the proxy sends them with
     * different codes.
     */
    void onAdShowError(zze error);

    void onAdShowFailedWithError(zze error);

    void onAdShown();

    void onAdStatusChanged(String status);

    void onAppEvent(String name, String info);

    void onCustomTemplateAd(CustomFormatAdData templateAd, String assetName);

    void onInitializationComplete();

    void onRewardVerified(ServiceInfo rewardItem);

    void onVideoEnd();
}
