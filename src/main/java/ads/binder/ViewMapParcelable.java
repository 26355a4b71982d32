/*
 * Parcels a view together with an extras map as two ObjectWrapperImpl binders. The constructor
 * unwraps the incoming binders back into the objects, and writeToParcel wraps each one again under
 * ids 1 and 2.
 */
package ads.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.network.ParcelCreator;

import com.google.android.gms.internal.play_billing.n0_2;

import dynamic.ObjectWrapperImpl;

import safeparcel.AbstractSafeParcelable;

import java.util.Map;

public final class ViewMapParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ViewMapParcelable> CREATOR = new ParcelCreator(12);

    public final View view;

    public final Map extras;

    public ViewMapParcelable(
        IBinder view_arg,
        IBinder extras_arg) {
        // If a wrapped object is not a View or a Map respectively, the cast throws
        // ClassCastException.
        this.view = (View) ObjectWrapperImpl.unwrap(ObjectWrapperImpl.asInterface(view_arg));
        this.extras =
            (Map) ObjectWrapperImpl.unwrap(ObjectWrapperImpl.asInterface(extras_arg));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The start value from the opening call is handed to the closing call, so both writes sit
        // inside that bracket.
        int objectStart = n0_2.x(dest, 20293);
        n0_2.r(dest, 1, new ObjectWrapperImpl(this.view));
        n0_2.r(dest, 2, new ObjectWrapperImpl(this.extras));
        n0_2.B(dest, objectStart);
    }
}
