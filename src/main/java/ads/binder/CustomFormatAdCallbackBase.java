/*
 * Base binder stub for the IOnCustomClickListener descriptor; it decodes incoming calls and hands
 * them to onCustomClick, which subclasses supply. Only code 1 is handled: it reads an ad binder
 * and then a string, in that order, and replies with no exception. Any other code returns false
 * without touching the parcels.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomFormatAdCallbackBase extends BinderStub implements CustomClickListener {
    public CustomFormatAdCallbackBase() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int transactionID, Parcel data, Parcel reply) {
        if (transactionID == 1) {
            IBinder binder = data.readStrongBinder();
            CustomFormatAdData easterEgg;
            // A null binder gives a null ad. A binder from this process is used directly, and a
            // remote one is wrapped in NativeTemplateProxy.
            if (binder == null) {
                easterEgg = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                if (localInterface instanceof CustomFormatAdData) {
                    easterEgg = (CustomFormatAdData)localInterface;
                } else {
                    easterEgg = new NativeTemplateProxy(binder);
                }
            }

            String assetName = data.readString();
            ParcelUtils.enforceNoDataAvail(data);
            this.onCustomClick(easterEgg, assetName);
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
