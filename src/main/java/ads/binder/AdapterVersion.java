/*
 * Parcelable value that holds a three-part version, built directly or copied from a VersionInfo.
 * Two instances are equal when major, minor and micro all match, and hashCode hashes the same
 * three ints, so equal values hash alike. toString joins the three parts with dots for display.
 */
package ads.binder;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.ParcelCreator;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.internal.play_billing.n0_2;
import safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

public final class AdapterVersion extends AbstractSafeParcelable {
   /**
    * Reading an instance back from a parcel goes through ParcelCreator, not through this class.
    */
   public static final Parcelable.Creator<AdapterVersion> CREATOR = new ParcelCreator(11);
   public final int major;
   public final int minor;
   public final int micro;

   public AdapterVersion(int major, int minor, int micro) {
      this.major = major;
      this.minor = minor;
      this.micro = micro;
   }

   public static AdapterVersion fromVersionInfo(VersionInfo info) {
      return new AdapterVersion(info.getMajorVersion(), info.getMinorVersion(), info.getMicroVersion());
   }

   @Override
   public final boolean equals(Object other) {
      if (other == null) {
         return false;
      } else if (other instanceof AdapterVersion) {
         AdapterVersion version = (AdapterVersion)other;
         return version.micro == this.micro && version.minor == this.minor && version.major == this.major;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new int[]{this.major, this.minor, this.micro});
   }

   @Override
   public final String toString() {
      // For major 1, minor 20 and micro 3 this builds "1.20.3"; no part is padded with zeros.
      int major = this.major;
      int minor = this.minor;
      int micro = this.micro;
      StringBuilder builder = new StringBuilder();
      builder.append(major);
      builder.append(".");
      builder.append(minor);
      builder.append(".");
      builder.append(micro);
      return builder.toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The position returned by n0_2.x is handed back to n0_2.B after the last field, so these
      // two calls bracket the fields written between them.
      int start = n0_2.x(parcel, 20293);
      // Field ids 1, 2 and 3 carry major, minor and micro, each followed by its int; changing the
      // order of ids or values would change what a reader receives.
      n0_2.D(parcel, 1, 4);
      parcel.writeInt(this.major);
      n0_2.D(parcel, 2, 4);
      parcel.writeInt(this.minor);
      n0_2.D(parcel, 3, 4);
      parcel.writeInt(this.micro);
      n0_2.B(parcel, start);
   }
}
