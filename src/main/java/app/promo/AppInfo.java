/*
 * Holds one promoted app as its package name plus string and drawable resource ids, and makes it
 * Parcelable. writeToParcel writes package, name, description and icon in that order, and
 * ParcelCreator must read them back in the same order.
 */
package app.promo;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppInfo implements Parcelable {

    public final String packageName;
    public final int nameResId;
    public final int descriptionResId;
    public final int iconResId;

    public static final ParcelCreator CREATOR = new ParcelCreator();

    /**
     * Takes the resource ids first and the package last, unlike the parcel order.
     */
    public AppInfo(int name, int description, int icon, String packageName) {
        this.packageName = packageName;
        this.nameResId = name;
        this.descriptionResId = description;
        this.iconResId = icon;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.packageName);
        dest.writeInt(this.nameResId);
        dest.writeInt(this.descriptionResId);
        dest.writeInt(this.iconResId);
    }
}
