/*
 * Base for SafeParcelable classes; it always reports no special contents by returning 0.
 */
package parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public abstract class AbstractSafeParcelable implements SafeParcelable {

    @Override public final int describeContents() {
        return 0;
    }
}
