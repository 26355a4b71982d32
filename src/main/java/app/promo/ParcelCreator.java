/*
 * Rebuilds an AppInfo from a parcel, reading package, name, description and icon in the order
 * writeToParcel wrote them.
 */
package app.promo;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        String packageName = parcel.readString();
        int nameResId = parcel.readInt();
        int descriptionResId = parcel.readInt();
        int iconResId = parcel.readInt();
        // Arguments are reordered to fit the constructor, which takes the package last.
        return new AppInfo(nameResId, descriptionResId, iconResId, packageName);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AppInfo[i];
    }
}
