/*
 * Bridges mediation adapter events between two binder interfaces. onTransact decodes incoming
 * IMediationAdapterListener transactions by code, and for some codes it calls a forwarding method.
 * That method re-sends the event to the AdapterListener proxy under a different code, with the
 * adapter wrapped in an ObjectWrapperImpl as the first argument. The adapter and listener are
 * fixed at construction and shared by every forwarder, and a null listener makes each forwarder do
 * nothing. asInterface returns the local implementation when one is registered and a
 * MediationAdapterListenerProxy otherwise.
 */
package ads.binder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.mediation.Adapter;

import dynamic.ObjectWrapperImpl;

public final class MediationAdapterListenerStub extends BaseFragment implements MediationAdapterListener {
    /**
     * Sent as the first argument of every forwarded event, wrapped in a fresh ObjectWrapperImpl
     * each time.
     */
    public final Adapter adapter;
    /**
     * May be null, in which case forwarded events are dropped; when set it must be an
     * AdapterListenerProxy, because each forwarder casts it to one and a different implementation
     * would throw ClassCastException.
     */
    public final AdapterListener listener;

    public MediationAdapterListenerStub(Adapter adapter, AdapterListener listener) {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * Null gives null, a local object under the descriptor that implements the interface is
     * returned as is, and any other binder is wrapped in a proxy.
     */
    public static MediationAdapterListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface instance = binder
                .queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
        if (instance instanceof MediationAdapterListener) {
            return (MediationAdapterListener) instance;
        }
        return new MediationAdapterListenerProxy(binder);
    }

    /**
     * No incoming code dispatches here, and a direct call does nothing.
     */
    @Override
    public final void onAdClicked() {}

    /**
     * Forwards a reward as outgoing code 7 and flattens the item into an AdapterResponseInfo. For
     * example, amount 10 and type coins are written as AdapterResponseInfo(10, coins) after the
     * adapter wrapper. Incoming code 16 leads here.
     */
    @Override
    public final void onRewarded(RewardItem rewardItem) {
        AdapterListener listener = this.listener;
        if (listener != null) {
            ObjectWrapperImpl objectWrapperImpl = new ObjectWrapperImpl(adapter);
            AdapterResponseInfo responseInfo = new AdapterResponseInfo(rewardItem.getAmount(), rewardItem.getType());
            BaseProxy proxy = (AdapterListenerProxy) listener;
            Parcel data = proxy.obtainParcel();
            // The writes go in order, wrapper first and payload second, and the receiver of this
            // code reads them in that same order.
            ParcelUtils.writeStrongInterface(data, objectWrapperImpl);
            ParcelUtils.writeParcelable(data, responseInfo);
            proxy.transact(data, 7);
        }
    }

    @Override
    public final void onCustomTemplateAdEvent(CustomFormatAdData customFormatAdData, String s) {}

    /**
     * Incoming code 5 ends here and goes out as code 4, carrying only the adapter wrapper.
     */
    @Override
    public final void onAdOpened() {
        AdapterListener listener = this.listener;
        if (listener != null) {
            ObjectWrapperImpl objectWrapperImpl = new ObjectWrapperImpl(adapter);
            BaseProxy proxy = (AdapterListenerProxy) listener;
            Parcel data = proxy.obtainParcel();
            ParcelUtils.writeStrongInterface(data, objectWrapperImpl);
            proxy.transact(data, 4);
        }
    }

    /**
     * Incoming code 3 ends here. The error code is appended after the adapter wrapper and sent as
     * code 9, so error 3 goes out as the wrapper followed by the int 3.
     */
    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AdapterListener listener = this.listener;
        if (listener != null) {
            ObjectWrapperImpl objectWrapperImpl = new ObjectWrapperImpl(adapter);
            BaseProxy proxy = (AdapterListenerProxy) listener;
            Parcel data = proxy.obtainParcel();
            ParcelUtils.writeStrongInterface(data, objectWrapperImpl);
            data.writeInt(errorCode);
            proxy.transact(data, 9);
        }
    }

    /**
     * Handles one incoming transaction by its code. Every recognised code writes a no-exception
     * header and returns true, including codes whose payload is only read and dropped. An unknown
     * code returns false and leaves reply untouched, so the transaction counts as unhandled.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                onAdLoaded();
                break;
            case 2:
                onAdOpenedEmpty();
                break;
            case 3: {
                int errorCode = data.readInt();
                // In every case with a payload, this call comes after the payload is read and
                // before anything is dispatched.
                ParcelUtils.assertFullyRead(data);
                onAdFailedToLoad(errorCode);
                break;
            }
            // These codes carry no payload and are ignored.
            case 4:
            case 8:
            case 11:
            case 15:
            case 20:
                break;
            case 5:
                onAdOpened();
                break;
            case 6:
                onAdClosed();
                break;
            case 7: {
                // The payload is read but not acted on.
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface instance = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
                    if (instance instanceof MediationResponseMetadata) {
                        MediationResponseMetadata metadata = (MediationResponseMetadata) instance;
                    }
                }
                ParcelUtils.assertFullyRead(data);
                break;
            }
            // Both strings are read only to consume the payload; nothing is dispatched.
            case 9: {
                data.readString();
                data.readString();
                ParcelUtils.assertFullyRead(data);
                break;
            }
            // A template-ad binder followed by a string; both are read only to consume the
            // payload.
            case 10: {
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface instance = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    if (instance instanceof CustomFormatAdData) {
                        CustomFormatAdData customFormatAdData = (CustomFormatAdData) instance;
                    }
                }
                data.readString();
                ParcelUtils.assertFullyRead(data);
                break;
            }
            case 12: {
                data.readString();
                ParcelUtils.assertFullyRead(data);
                break;
            }
            case 13:
                onVideoCompleted();
                break;
            case 14: {
                AdapterResponseInfo adapterResponseInfo = (AdapterResponseInfo) ParcelUtils.createObject(data, AdapterResponseInfo.CREATOR);
                ParcelUtils.assertFullyRead(data);
                break;
            }
            // A null binder gives a null reward item. A binder with no matching local object is
            // wrapped in a RewardItemProxy.
            case 16: {
                IBinder binder = data.readStrongBinder();
                RewardItem rewardItem;

                if (binder == null) {
                    rewardItem = null;
                } else {
                    IInterface instance = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
                    rewardItem = instance instanceof RewardItem ? (RewardItem) instance : new RewardItemProxy(binder);
                }
                ParcelUtils.assertFullyRead(data);
                onRewarded(rewardItem);
                break;
            }
            // The int is read only to consume the payload.
            case 17: {
                data.readInt();
                ParcelUtils.assertFullyRead(data);
                break;
            }
            case 18:
                onAdImpression();
                break;
            case 19: {
                Bundle bundle = (Bundle) ParcelUtils.createObject(data, Bundle.CREATOR);
                ParcelUtils.assertFullyRead(data);
                break;
            }
            case 21: {
                data.readString();
                ParcelUtils.assertFullyRead(data);
                break;
            }
            // An int and a string are consumed and nothing is dispatched.
            case 22: {
                data.readInt();
                data.readString();
                ParcelUtils.assertFullyRead(data);
                break;
            }
            case 23: {
                zze error = (zze) ParcelUtils.createObject(data, zze.CREATOR);
                ParcelUtils.assertFullyRead(data);
                break;
            }
            // Codes 23 and 24 take the same zze payload and are handled identically.
            case 24: {
                zze error = (zze) ParcelUtils.createObject(data, zze.CREATOR);
                ParcelUtils.assertFullyRead(data);
                break;
            }
            // Codes 4, 8, 11, 15 and 20 are matched above, so only numbers outside 1 to 24 reach
            // this branch.
            default:
                return false;
        }
        // The header is written only for recognised codes, and none of the cases write any reply
        // data after it.
        reply.writeNoException();
        return true;
    }

    /**
     * Like the other empty overrides here, this is never reached from onTransact and does nothing
     * when called directly.
     */
    @Override
    public final void onAdLoadedEmpty() {}

    @Override
    public final void onAdClosedEmpty(zze error) {}

    /**
     * Incoming code 13 ends here and goes out as code 5 with only the adapter wrapper.
     */
    @Override
    public final void onVideoCompleted() {
        AdapterListener listener = this.listener;
        if (listener != null) {
            ObjectWrapperImpl objectWrapperImpl = new ObjectWrapperImpl(adapter);
            BaseProxy proxy = (AdapterListenerProxy) listener;
            Parcel data = proxy.obtainParcel();
            ParcelUtils.writeStrongInterface(data, objectWrapperImpl);
            proxy.transact(data, 5);
        }
    }

    @Override
    public final void onAdLeftApplication(String x) {}

    @Override
    public final void onAdFailedToShow(int errorCode, String message) {}

    @Override
    public final void onAdShownEmpty(zze error) {}

    @Override
    public final void onAppEvent(String name, String info) {}

    /**
     * Incoming code 18 ends here and goes out as code 11 with only the adapter wrapper.
     */
    @Override
    public final void onAdImpression() {
        AdapterListener listener = this.listener;
        if (listener != null) {
            ObjectWrapperImpl objectWrapperImpl = new ObjectWrapperImpl(adapter);
            BaseProxy proxy = (AdapterListenerProxy) listener;
            Parcel data = proxy.obtainParcel();
            ParcelUtils.writeStrongInterface(data, objectWrapperImpl);
            proxy.transact(data, 11);
        }
    }

    /**
     * Incoming code 1 ends here and goes out as code 8. The two numbering schemes follow no common
     * offset, so each pair has to be kept in step by hand.
     */
    @Override
    public final void onAdLoaded() {
        AdapterListener listener = this.listener;
        if (listener != null) {
            ObjectWrapperImpl objectWrapperImpl = new ObjectWrapperImpl(adapter);
            BaseProxy proxy = (AdapterListenerProxy) listener;
            Parcel data = proxy.obtainParcel();
            ParcelUtils.writeStrongInterface(data, objectWrapperImpl);
            proxy.transact(data, 8);
        }
    }

    /**
     * Incoming code 2 ends here and goes out as code 6 with only the adapter wrapper.
     */
    @Override
    public final void onAdOpenedEmpty() {
        AdapterListener listener = this.listener;
        if (listener != null) {
            ObjectWrapperImpl objectWrapperImpl = new ObjectWrapperImpl(adapter);
            BaseProxy proxy = (AdapterListenerProxy) listener;
            Parcel data = proxy.obtainParcel();
            ParcelUtils.writeStrongInterface(data, objectWrapperImpl);
            proxy.transact(data, 6);
        }
    }

    @Override
    public final void onAdFailedToLoadEmpty() {}

    /**
     * Incoming code 6 ends here and goes out as code 3 with only the adapter wrapper.
     */
    @Override
    public final void onAdClosed() {
        AdapterListener listener = this.listener;
        if (listener != null) {
            ObjectWrapperImpl objectWrapperImpl = new ObjectWrapperImpl(adapter);
            BaseProxy proxy = (AdapterListenerProxy) listener;
            Parcel data = proxy.obtainParcel();
            ParcelUtils.writeStrongInterface(data, objectWrapperImpl);
            proxy.transact(data, 3);
        }
    }

    @Override
    public final void onUserEarnedRewardEmpty() {}

    @Override
    public final void onVideoStartEmpty() {}
}
