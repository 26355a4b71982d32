/*
 * Reports a mediation adapter's load outcome to a remote callback over binder. The kind field
 * chooses which mapper type onSuccess expects: 0 means NativeAdMapper, any other value
 * UnifiedNativeAdMapper. Every report goes through remoteCallback.transact, with code 1 for a
 * loaded ad written as a strong binder wrapper, 2 for a null ad with a message string, and 3 for a
 * failure carrying the AdError's converted form. Each RemoteException is logged and swallowed, so
 * no caller sees a transport failure.
 */
package ads.binder;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.NativeAdMapper;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public final class MediationLoadCallbackAdapter implements MediationAdLoadCallback {
  public final int kind;
  public final MediationLoadCallbackProxy remoteCallback;
  public final MediationAdapterInterface adListener;

  public MediationLoadCallbackAdapter(MediationLoadCallbackProxy remoteCallback, MediationAdapterInterface adListener, int kind) {
    this.kind = kind;
    this.remoteCallback = remoteCallback;
    this.adListener = adListener;
  }

  @Override
  public final void onFailure(AdError error) {
    // Both branches send the same code 3 transaction, so kind has no effect on how failures are
    // reported.
    switch (kind) {
      case 0:
        try {
          zze zze = error.zza();
          Parcel parcel = remoteCallback.obtainParcel();
          ParcelUtils.writeParcelable(parcel, zze);
          remoteCallback.transact(parcel, 3);
        } catch (RemoteException exception) {
          zzm.zzh("", exception);
        }
        break;
      default:
        try {
          zze zze = error.zza();
          Parcel parcel = remoteCallback.obtainParcel();
          ParcelUtils.writeParcelable(parcel, zze);
          remoteCallback.transact(parcel, 3);
        } catch (RemoteException exception) {
          zzm.zzh("", exception);
        }
        return;
    }
  }

  @Override
  public final Object onSuccess(Object adMapper) {
    // Returns an AdLoadResult around adListener only when a mapper arrives; a null mapper sends
    // code 2 and returns null.
    switch (kind) {
      case 0:
        // The cast runs before the null check, which works because null passes any cast.
        NativeAdMapper mapper = (NativeAdMapper) adMapper;
        AdLoadResult result = null;
        if (mapper == null) {
          zzm.zzj(
              "Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
          try {
            Parcel parcel = remoteCallback.obtainParcel();
            parcel.writeString("Adapter returned null.");
            remoteCallback.transact(parcel, 2);
          } catch (RemoteException exception) {
            zzm.zzh("", exception);
          }
        } else {
          try {
            NativeAdMapperBinder wrapper = new NativeAdMapperBinder(mapper);
            Parcel parcel = remoteCallback.obtainParcel();
            ParcelUtils.writeStrongInterface(parcel, wrapper);
            remoteCallback.transact(parcel, 1);
          } catch (RemoteException exception) {
            zzm.zzh("", exception);
          }
          // Created even when the transact above failed, because that RemoteException was caught
          // and only logged.
          result = new AdLoadResult(adListener);
        }
        return result;
      default:
        // Mirrors the kind 0 branch, differing only in the mapper type and its binder wrapper.
        UnifiedNativeAdMapper unifiedNativeAdMapper = (UnifiedNativeAdMapper) adMapper;
        AdLoadResult unifiedResult = null;
        if (unifiedNativeAdMapper == null) {
          zzm.zzj(
              "Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
          try {
            Parcel parcel = remoteCallback.obtainParcel();
            parcel.writeString("Adapter returned null.");
            remoteCallback.transact(parcel, 2);
          } catch (RemoteException exception) {
            zzm.zzh("", exception);
          }
        } else {
          try {
            UnifiedNativeAdMapperBinder wrapper = new UnifiedNativeAdMapperBinder(unifiedNativeAdMapper);
            Parcel parcel = remoteCallback.obtainParcel();
            ParcelUtils.writeStrongInterface(parcel, wrapper);
            remoteCallback.transact(parcel, 1);
          } catch (RemoteException exception) {
            zzm.zzh("", exception);
          }
          unifiedResult = new AdLoadResult(adListener);
        }
        return unifiedResult;
    }
  }

  @Override
  public final void onFailure(String message) {
    switch (kind) {
      case 0:
        // Wraps the message in an AdError with code 0 and domain undefined, then delegates, so
        // both failure overloads end in the same code 3 transaction.
        AdError adError = new AdError(0, message, "undefined");
        onFailure(adError);
        break;
      default:
        AdError unifiedAdError = new AdError(0, message, "undefined");
        onFailure(unifiedAdError);
        return;
    }
  }
}
