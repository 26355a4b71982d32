/*
 * A parcelable message with a title, body text, an integer code and an enabled flag, written as
 * four numbered fields inside one framed block.
 */
package ads.binder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.n0_2;

import app.network.ParcelCreator;
import r2.SafeParcelableBase;

public final class ParcelableMessage extends SafeParcelableBase {
    public static final Parcelable.Creator<ParcelableMessage> CREATOR = new ParcelCreator(8);

    public final String title;

    public final boolean enabled;

    public final int code;

    public final String message;

    public ParcelableMessage(int code, String title, String body, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
        this.code = code;
        this.message = body;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The start value returned here is passed to the closing B call, so that pair must enclose
        // all four field writes. The enabled flag is written as the int 1 or 0.
        int start = n0_2.x(dest, 20293);
        n0_2.t(dest, 1, this.title);
        n0_2.D(dest, 2, 4);
        dest.writeInt(this.enabled ? 1 : 0);
        n0_2.D(dest, 3, 4);
        dest.writeInt(this.code);
        n0_2.t(dest, 4, this.message);
        n0_2.B(dest, start);
    }
}
