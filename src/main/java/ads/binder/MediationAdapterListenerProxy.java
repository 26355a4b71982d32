/*
 * Client-side proxy for IMediationAdapterListener that turns each listener call into one binder
 * transaction. Every method fills a fresh Parcel from obtainData in argument order and calls
 * transact with a fixed code. Methods without arguments send an empty parcel. The write order and
 * code of each method must match what the receiving side reads, because the parcel carries no
 * field names.
 */
package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class MediationAdapterListenerProxy extends BinderProxy implements MediationAdapterListener {
    public MediationAdapterListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    @Override
    public final void onAdImpression() {
        this.transact(this.obtainData(), 15);
    }

    /**
     * Passes the reward object through ParcelUtils.writeStrongInterface, as onCustomTemplateAd
     * does for its ad object.
     */
    @Override
    public final void onRewardVerified(ServiceInfo serviceInfo) {
        Parcel data = this.obtainData();
        ParcelUtils.writeStrongInterface(data, serviceInfo);
        this.transact(data, 16);
    }

    @Override
    public final void onCustomTemplateAd(CustomFormatAdData customFormatAdData, String str) {
        Parcel data = this.obtainData();
        ParcelUtils.writeStrongInterface(data, customFormatAdData);
        data.writeString(str);
        this.transact(data, 10);
    }

    @Override
    public final void onAdClosed() {
        this.transact(this.obtainData(), 5);
    }

    /**
     * Only the integer is sent here; onAdErrorWithMessage sends an integer and then a string with
     * code 22.
     */
    @Override
    public final void onAdLoadFailed(int i) {
        Parcel data = this.obtainData();
        data.writeInt(i);
        this.transact(data, 3);
    }

    @Override
    public final void onAdClicked() {
        this.transact(this.obtainData(), 8);
    }

    /**
     * Same argument type as onAdShowError but sent with code 24 rather than 23, so the receiver
     * can tell the two apart.
     */
    @Override
    public final void onAdShowFailedWithError(zze zze) {
        Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, zze);
        this.transact(data, 24);
    }

    @Override
    public final void onAdOpened() {
        this.transact(this.obtainData(), 13);
    }

    @Override
    public final void onAdStatusChanged(String str) {
        Parcel data = this.obtainData();
        data.writeString(str);
        this.transact(data, 21);
    }

    @Override
    public final void onAdErrorWithMessage(int i, String str) {
        Parcel data = this.obtainData();
        data.writeInt(i);
        data.writeString(str);
        this.transact(data, 22);
    }

    @Override
    public final void onAdShowError(zze zze) {
        Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, zze);
        this.transact(data, 23);
    }

    /**
     * The two strings are written first then second; swapping the writes would swap them on the
     * receiving side.
     */
    @Override
    public final void onAppEvent(String str, String str2) {
        Parcel data = this.obtainData();
        data.writeString(str);
        data.writeString(str2);
        this.transact(data, 9);
    }

    @Override
    public final void onAdLeftApplication() {
        this.transact(this.obtainData(), 18);
    }

    @Override
    public final void onInitializationComplete() {
        this.transact(this.obtainData(), 1);
    }

    @Override
    public final void onAdLoaded() {
        this.transact(this.obtainData(), 2);
    }

    @Override
    public final void onAdRequested() {
        this.transact(this.obtainData(), 4);
    }

    @Override
    public final void onAdShown() {
        this.transact(this.obtainData(), 6);
    }

    @Override
    public final void onAdCompleted() {
        this.transact(this.obtainData(), 11);
    }

    @Override
    public final void onVideoEnd() {
        this.transact(this.obtainData(), 20);
    }
}
