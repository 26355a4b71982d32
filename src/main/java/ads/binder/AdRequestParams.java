/*
 * Holds the ad unit id, request id, ad size and ad request for one load, and writes them as a safe
 * parcelable with field ids 1 to 4.
 */
package ads.binder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.play_billing.n0_2;

import app.network.ParcelCreator;
import parcel.AbstractSafeParcelable;

public final class AdRequestParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdRequestParams> CREATOR = new ParcelCreator(15);
    public final String requestId;
    public final zzq adSize;
    public final zzl adRequest;
    public final String adUnitId;


    /**
     * The argument order differs from the field order: adUnitId comes first, then requestId.
     */
    public AdRequestParams(String adUnitId, String requestId, zzq adSize, zzl adRequest) {
        this.adUnitId = adUnitId;
        this.requestId = requestId;
        this.adSize = adSize;
        this.adRequest = adRequest;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position that n0_2.x returns is passed to n0_2.B once every field is written, so
        // each field write must sit between these two calls.
        int headerPosition = n0_2.x(parcel, 20293);
        n0_2.t(parcel, 1, this.adUnitId);
        n0_2.t(parcel, 2, this.requestId);
        n0_2.s(parcel, 3, this.adSize, flags);
        n0_2.s(parcel, 4, this.adRequest, flags);
        n0_2.B(parcel, headerPosition);
    }
}
