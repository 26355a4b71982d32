/*
 * Relays a mediation adapter's load result to a remote listener as binder transactions, and
 * sequence picks the ad kind: 0 means banner and any other value means interscroller. A non-null
 * ad is wrapped and sent with code 1 or 4: the banner as its view in an ObjectWrapperImpl, the
 * interscroller as a MediationInterscrollerAdStub. A null ad sends code 2 with a message, and each
 * failure sends code 3. Every send catches RemoteException, so a failed send never reaches the
 * adapter's caller.
 */
package ads.binder;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;

import wrapper.ObjectWrapperImpl;

/**
 * Forwards the outcome of a mediation ad load to a remote listener.
 */
public final class AdLoadCallbackAdapter implements MediationAdLoadCallback {
    /**
     * Chooses the branch in each callback, and any value other than 0 takes the interscroller
     * path.
     */
    public final int sequence;
    public final MediationListenerProxy listener;
    /**
     * Handed to the AdLoadResult that a successful load returns.
     */
    public final MediationLoader loader;


    public AdLoadCallbackAdapter(MediationListenerProxy listener, MediationLoader loader, int sequence)
    {
        this.sequence = sequence;
        this.listener = listener;
        this.loader = loader;
    }


    @Override
    public final Object onSuccess(Object mediationAd) {

        final MediationLoader adapter = loader;

        // The cast in each branch throws ClassCastException when the ad's type does not match the
        // sequence, before the null check is reached.
        switch(sequence) {


            case 0:
                final MediationBannerAd mediationBannerAd = (MediationBannerAd) mediationAd;
                // A null ad does not count as success: the listener gets code 2 and the method
                // falls through to return null.
                if (mediationBannerAd == null) {
                    zzm.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if "
                            + "an adapter fails to load an ad.");
                    try {
                        Parcel parcel = listener.obtainData();
                        parcel.writeString("Adapter returned null.");
                        listener.sendTransaction(parcel, 2);
                    } catch (RemoteException e) {
                        zzm.zzh("", e);
                    }
                } else {
                    try {
                        View view = mediationBannerAd.getView();
                        ObjectWrapperImpl wrappedView = new ObjectWrapperImpl(view);
                        Parcel parcel = listener.obtainData();
                        IParcelable.writeStrongInterface(parcel, wrappedView);
                        listener.sendTransaction(parcel, 1);
                    } catch (RemoteException e) {
                        zzm.zzh("", e);
                    }
                    // Returned once the send has been tried, even if that send failed with
                    // RemoteException.
                    return new AdLoadResult(adapter);
                }
                break;

            default:

                final MediationInterscrollerAd mediationInterscrollerAd = (MediationInterscrollerAd) mediationAd;
                if (mediationInterscrollerAd == null) {
                    zzm.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if "
                            + "an adapter fails to load an ad.");
                    try {
                        Parcel parcel = listener.obtainData();
                        parcel.writeString("Adapter returned null.");
                        listener.sendTransaction(parcel, 2);
                    } catch (RemoteException e) {
                        zzm.zzh("", e);
                    }
                } else {
                    try {
                        // Unlike the banner path, which sends only the view, this sends the whole
                        // ad object as a binder stub.
                        MediationInterscrollerAdStub stub = new MediationInterscrollerAdStub(mediationInterscrollerAd);
                        Parcel parcel = listener.obtainData();
                        IParcelable.writeStrongInterface(parcel, stub);
                        listener.sendTransaction(parcel, 4);
                    } catch (RemoteException e) {
                        zzm.zzh("", e);
                    }
                    return new AdLoadResult(adapter);
                }
                break;
        }//end switch
        // Reached only from the two null-ad paths.
        return null;
    }

    @Override
    public final void onFailure(AdError code) {


   switch(sequence) {


       case 0:
           try {
               // Both branches are identical: the error's zza() result is written as a parcelable
               // and sent with code 3. A null error throws NullPointerException here, and the
               // RemoteException catch does not handle it.
               zze zze = code.zza();
               Parcel parcel = listener.obtainData();
               IParcelable.writeParcelable(parcel, zze);
               listener.sendTransaction(parcel, 3);
           } catch (RemoteException e) {
               zzm.zzh("", e);
           }
           return;
       default:

           try {
               zze zze = code.zza();
               Parcel parcel = listener.obtainData();
               IParcelable.writeParcelable(parcel, zze);
               listener.sendTransaction(parcel, 3);
           } catch (RemoteException e) {
               zzm.zzh("", e);
           }
           return;


   }//end switch


    }

    @Override
    public final void onFailure(String errorMessage) {

        switch(sequence) {

            case 0:
                // The message becomes an AdError with code 0 and domain "undefined". It then takes
                // the same code 3 path as a direct AdError failure.
                onFailure(new AdError(0, errorMessage, "undefined"));
                return;
            default:

                onFailure(new AdError(0, errorMessage, "undefined"));
                return;
        }//end switch


    }
}
