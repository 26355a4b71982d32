/*
 * Turns incoming binder call code 1 into a call to onCustomTemplateAdLoaded, first resolving the
 * binder that was sent into a CustomFormatAdData. Any other code returns false and writes no
 * reply.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomTemplateAdLoadedStub extends BinderStub implements CustomTemplateAdLoadedListener {
   public CustomTemplateAdLoadedStub() {
      super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      if (code == 1) {
         IBinder binder = data.readStrongBinder();
         CustomFormatAdData ad;
         // A null binder is passed on as a null ad rather than being rejected.
         if (binder == null) {
            ad = null;
         } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            // An object in this process is used directly, and a remote binder is wrapped in a
            // NativeCustomTemplateAdProxy.
            if (local instanceof CustomFormatAdData) {
               ad = (CustomFormatAdData)local;
            } else {
               ad = new NativeCustomTemplateAdProxy(binder);
            }
         }

         ParcelUtils.enforceNoDataAvail(data);
         this.onCustomTemplateAdLoaded(ad);
         reply.writeNoException();
         return true;
      } else {
         return false;
      }
   }
}
