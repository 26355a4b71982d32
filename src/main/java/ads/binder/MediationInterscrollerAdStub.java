/*
 * Serves an interscroller mediation ad over binder. Code 1 replies with the ad's view wrapped in
 * an ObjectWrapperImpl, code 2 replies whether the scrolling effect is delegated to the ad, and
 * any other code returns false.
 */
package ads.binder;

import android.os.Parcel;
import android.view.View;

import com.google.android.gms.ads.mediation.MediationInterscrollerAd;

import dynamic.ObjectWrapperImpl;

public final class MediationInterscrollerAdStub extends BaseFragment {
    public final MediationInterscrollerAd ad;

    public MediationInterscrollerAdStub(MediationInterscrollerAd ad) {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
        this.ad = ad;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                View view = ad.getView();
                ObjectWrapperImpl objectWrapperImpl = new ObjectWrapperImpl(view);
                // The no-exception header is written before the result, the order in which the
                // reading side takes them.
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, objectWrapperImpl);
                return true;
            case 2:
                boolean delegateScrollingToAd = ad.shouldDelegateInterscrollerEffect();
                reply.writeNoException();
                ClassLoader classLoader = ParcelUtils.classLoader;
                // The boolean travels as an int, 1 for true and 0 for false.
                reply.writeInt(delegateScrollingToAd ? 1 : 0);
                return true;
            default:
                return false;
        }
    }
}
