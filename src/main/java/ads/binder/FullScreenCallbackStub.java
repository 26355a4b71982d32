/*
 * Binder stub with a caller-supplied descriptor that relays incoming transactions to the
 * fullScreenCallback field. Codes 1 to 5 map in turn to shown, dismissed, failed to show,
 * impression and clicked. Any other code returns false without writing a reply.
 */
package ads.binder;

import android.os.Parcel;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.client.zze;

public final class FullScreenCallbackStub extends BinderStub {
    /**
     * May be null or replaced at any time; while it is null, events are still acknowledged but
     * dropped.
     */
    public FullScreenContentCallback fullScreenCallback;

    public FullScreenCallbackStub(String in) {
        super(in);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out) {
        switch(code) {
            case 1: {
                if (this.fullScreenCallback != null) {
                    this.fullScreenCallback.onAdShowedFullScreenContent();
                }
                break;
            }
            case 2: {
                if (this.fullScreenCallback != null) {
                    this.fullScreenCallback.onAdDismissedFullScreenContent();
                }
                break;
            }
            case 3: {
                // The error parcel is read and checked even with no callback, so incoming data is
                // consumed the same way in every case.
                zze zzeError = (zze) ParcelUtils.readParcelable(in, zze.CREATOR);
                ParcelUtils.enforceNoDataAvail(in);
                if (this.fullScreenCallback != null) {
                    this.fullScreenCallback.onAdFailedToShowFullScreenContent(zzeError.zza());
                }
                break;
            }
            case 4: {
                if (this.fullScreenCallback != null) {
                    this.fullScreenCallback.onAdImpression();
                }
                break;
            }
            case 5: {
                if (this.fullScreenCallback != null) {
                    this.fullScreenCallback.onAdClicked();
                }
                break;
            }
            default: {
                return false;
            }
        }
        out.writeNoException();
        return true;
    }
}
