/*
 * Handles incoming load-result calls for rewarded and rewarded interstitial ads and forwards them
 * to the AdLoadCallback held by RewardedAdLoadCallbackStub. Code 1 reports success, code 2 carries
 * an int that is read and dropped, and code 3 carries an error parcel; any other code returns
 * false. The stub must be a RewardedAdLoadCallbackStub, whose kind decides which callback type
 * loadCallback is cast to and whose extra supplies the ad object.
 */
package ads.binder;

import android.os.Parcel;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public abstract class RewardedAdLoadStub extends BinderStub implements RewardedAdEventListener {
   public RewardedAdLoadStub(String descriptor) {
      super(descriptor);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      if (code != 1) {
         if (code != 2) {
            if (code != 3) {
               return false;
            }

            // The error is read before kind is checked, so the parcel is fully consumed whatever
            // the kind is.
            zze error = (zze)ParcelUtils.createParcelable(data, zze.CREATOR);
            ParcelUtils.enforceNoDataAvail(data);
            // Assumes this stub is a RewardedAdLoadCallbackStub; kind 0 means a rewarded callback, any other
            // kind a rewarded interstitial callback.
            RewardedAdLoadCallbackStub holder = (RewardedAdLoadCallbackStub)this;
            int kind = holder.kind;
            AdLoadCallback loadCallback = holder.loadCallback;
            switch(kind) {
            case 0:
               RewardedAdLoadCallback rewardedCallback = (RewardedAdLoadCallback)loadCallback;
               if (rewardedCallback != null) {
                  // If no callback is set, the failure is simply dropped.
                  rewardedCallback.onAdFailedToLoad(error.zzb());
               }
               break;
            default:
               RewardedInterstitialAdLoadCallback interstitialCallback = (RewardedInterstitialAdLoadCallback)loadCallback;
               if (interstitialCallback != null) {
                  interstitialCallback.onAdFailedToLoad(error.zzb());
               }
            }
         } else {
            // The int is still read so the argument is consumed before enforceNoDataAvail runs.
            data.readInt();
            ParcelUtils.enforceNoDataAvail(data);
         }
      } else {
         // Success reads nothing from data: the ad comes from the holder's extra, not from the
         // parcel, and enforceNoDataAvail is not called on this path.
         RewardedAdLoadCallbackStub holder = (RewardedAdLoadCallbackStub)this;
         int kind = holder.kind;
         Object extra = holder.extra;
         AdLoadCallback loadCallback = holder.loadCallback;
         switch(kind) {
         case 0:
            RewardedAdLoadCallback rewardedCallback = (RewardedAdLoadCallback)loadCallback;
            if (rewardedCallback != null) {
               // For kind 0, extra must be a RewardedAd or this cast throws a ClassCastException;
               // a null extra is passed on as null.
               rewardedCallback.onAdLoaded((RewardedAd)extra);
            }
            break;
         default:
            RewardedInterstitialAdLoadCallback interstitialCallback = (RewardedInterstitialAdLoadCallback)loadCallback;
            if (interstitialCallback != null) {
               // For the interstitial kind, a null extra skips onAdLoaded entirely.
               RewardedInterstitialAdWrapper ad = (RewardedInterstitialAdWrapper)extra;
               if (ad != null) {
                  interstitialCallback.onAdLoaded(ad);
               }
            }
         }
      }

      // Every handled code ends here with writeNoException and returns true.
      reply.writeNoException();
      return true;
   }
}
