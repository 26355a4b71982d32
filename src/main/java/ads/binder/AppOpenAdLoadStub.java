/*
 * Receives app open ad load results over binder and forwards them to the AdLoadCallback stored on
 * the AppOpenAdLoaderStub subclass. On success it turns the incoming binder into an
 * AppOpenAdProxy, wraps it with the subclass's adUnitId in an AppOpenAdImpl, and calls onAdLoaded.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.internal.client.zze;

/**
 * Code 1 is load success, 2 is ignored, 3 is failure; this stub must be an AppOpenAdLoaderStub.
 */
public abstract class AppOpenAdLoadStub extends BinderStub implements AppOpenAdLoadCallback {
   public AppOpenAdLoadStub(String descriptor) {
      super(descriptor);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      if (code != 1) {
         if (code != 2) {
            if (code != 3) {
               return false;
            }

            // The error is read even when no callback is set, so the parcel is consumed the same
            // way in either case.
            zze error = (zze)ParcelUtils.createParcelable(data, zze.CREATOR);
            ParcelUtils.enforceNoDataAvail(data);
            AdLoadCallback loadCallback = ((AppOpenAdLoaderStub)this).loadCallback;
            if (loadCallback != null) {
               loadCallback.onAdFailedToLoad(error.zzb());
            }
         } else {
            // The value is discarded; it is read only so the argument is consumed before
            // enforceNoDataAvail runs.
            data.readInt();
            ParcelUtils.enforceNoDataAvail(data);
         }
      } else {
         IBinder binder = data.readStrongBinder();
         AppOpenAdProxy ad;
         // A null binder gives a null ad, which is still wrapped in an AppOpenAdImpl and
         // delivered.
         if (binder == null) {
            ad = null;
         } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
            // When the binder lives in this process, queryLocalInterface returns the object itself
            // and no new proxy is made.
            if (local instanceof AppOpenAdProxy) {
               ad = (AppOpenAdProxy)local;
            } else {
               ad = new AppOpenAdProxy(binder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
            }
         }

         ParcelUtils.enforceNoDataAvail(data);
         AppOpenAdLoaderStub runner = (AppOpenAdLoaderStub)this;
         AdLoadCallback loadCallback = runner.loadCallback;
         if (loadCallback != null) {
            loadCallback.onAdLoaded(new AppOpenAdImpl(ad, runner.adUnitId));
         }
      }

      // Every handled code reaches this line and returns true, even when no callback was set.
      reply.writeNoException();
      return true;
   }
}
