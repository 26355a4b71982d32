/*
 * Carries the user id and custom data of server-side verification options across a parcel. The
 * options constructor takes both strings from ServerSideVerificationOptions, and writeToParcel
 * writes them under ids 1 and 2.
 */
package ads.binder;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.ParcelCreator;

import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.gms.internal.play_billing.n0_2;

import safeparcel.AbstractSafeParcelable;

public final class ServerSideVerificationParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ServerSideVerificationParcel> CREATOR = new ParcelCreator(14);

    public final String userId;

    public final String customData;

    public ServerSideVerificationParcel(
        String userId,
        String customData) {
        this.userId = userId;
        this.customData = customData;
    }

    public ServerSideVerificationParcel(ServerSideVerificationOptions options) {
        this(options.getUserId(), options.getCustomData());
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value returned by the opening call is passed to the closing call on the last line,
        // so the two writes in between sit inside that bracket.
        int objectStart = n0_2.x(out, 20293);
        n0_2.t(out, 1, this.userId);
        n0_2.t(out, 2, this.customData);
        n0_2.B(out, objectStart);
    }
}
