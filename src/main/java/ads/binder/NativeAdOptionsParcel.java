/*
 * Carries native ad option values through a Parcel and turns them back into a NativeAdOptions.
 * writeToParcel writes the eleven values in constructor argument order, which differs from the
 * field declaration order, with each boolean as int 1 or 0. toNativeAdOptions treats adType as a
 * version selector that decides how many stored values reach the builder, so callers get builder
 * defaults for every option their adType leaves out.
 */
package ads.binder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.internal.play_billing.n0_2;
import app.network.ParcelCreator;
import parcel.AbstractSafeParcelable;

public final class NativeAdOptionsParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<NativeAdOptionsParcel> CREATOR = new ParcelCreator(7);
  public final int adType;
  public final int adChoicesPlacement;
  public final int imageOrientation;
  public final int mediaAspectRatio;
  public final int customClickGestureDirection;
  public final int mediaLayout;

  public final boolean customClickGestureEnabled;
  public final boolean requestCustomMuteThisAd;
  public final boolean requestMultipleImages;
  public final boolean returnUrlsForImageAssets;

  public final zzfk videoOptions;

  public NativeAdOptionsParcel(
      int adType,
      boolean returnUrlsForImageAssets,
      int imageOrientation,
      boolean requestMultipleImages,
      int adChoicesPlacement,
      zzfk videoOptions,
      boolean requestCustomMuteThisAd,
      int mediaAspectRatio,
      int customClickGestureDirection,
      boolean customClickGestureEnabled,
      int mediaLayout) {
    this.adType = adType;
    this.returnUrlsForImageAssets = returnUrlsForImageAssets;
    this.imageOrientation = imageOrientation;
    this.requestMultipleImages = requestMultipleImages;
    this.adChoicesPlacement = adChoicesPlacement;
    this.videoOptions = videoOptions;
    this.requestCustomMuteThisAd = requestCustomMuteThisAd;
    this.mediaAspectRatio = mediaAspectRatio;
    this.customClickGestureEnabled = customClickGestureEnabled;
    this.customClickGestureDirection = customClickGestureDirection;
    this.mediaLayout = mediaLayout;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int header = n0_2.x(dest, 20293);
    n0_2.D(dest, 1, 4);
    dest.writeInt(adType);
    n0_2.D(dest, 2, 4);
    dest.writeInt(returnUrlsForImageAssets ? 1 : 0);
    n0_2.D(dest, 3, 4);
    dest.writeInt(imageOrientation);
    n0_2.D(dest, 4, 4);
    dest.writeInt(requestMultipleImages ? 1 : 0);
    n0_2.D(dest, 5, 4);
    dest.writeInt(adChoicesPlacement);
    // videoOptions is the only nested object and is written with the caller's flags; the other ten
    // values are ints.
    n0_2.s(dest, 6, videoOptions, flags);
    n0_2.D(dest, 7, 4);
    dest.writeInt(requestCustomMuteThisAd ? 1 : 0);
    n0_2.D(dest, 8, 4);
    dest.writeInt(mediaAspectRatio);
    n0_2.D(dest, 9, 4);
    dest.writeInt(customClickGestureDirection);
    n0_2.D(dest, 10, 4);
    dest.writeInt(customClickGestureEnabled ? 1 : 0);
    n0_2.D(dest, 11, 4);
    dest.writeInt(mediaLayout);
    n0_2.B(dest, header);
  }

  public static NativeAdOptions toNativeAdOptions(NativeAdOptionsParcel parcel) {
    NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
    // A null parcel yields the builder's defaults rather than an exception.
    if (parcel == null) {
      return builder.build();
    }
    int adType = parcel.adType;
    // Trace by adType: 4 sets mute request, aspect ratio, click gesture and layout, then falls
    // through to video options and the common fields; 3 starts at video options; 2 sets only the
    // adChoices placement and the two image flags; any other value, such as 1 or 5, returns early
    // with just the two image flags.
    if (adType != 2) {
      if (adType != 3) {
        if (adType != 4) {
          // Older parcel versions carry only the image asset options.
          builder.setReturnUrlsForImageAssets(parcel.returnUrlsForImageAssets);
          builder.setRequestMultipleImages(parcel.requestMultipleImages);
          return builder.build();
        }
        builder.setRequestCustomMuteThisAd(parcel.requestCustomMuteThisAd);
        builder.setMediaAspectRatio(parcel.mediaAspectRatio);
        builder.enableCustomClickGestureDirection(parcel.customClickGestureDirection, parcel.customClickGestureEnabled);
        int mediaLayout = parcel.mediaLayout;
        // Maps mediaLayout for zzi: 0 gives 1, 1 gives 2, 2 gives 3, and any other value falls
        // back to 1.
        builder.zzi(mediaLayout != 0 ? (mediaLayout != 2 ? (mediaLayout != 1 ? 1 : 2) : 3) : 1);
      }
      zzfk videoOptions = parcel.videoOptions;
      // A null videoOptions leaves the builder's default video options in place.
      if (videoOptions != null) {
        builder.setVideoOptions(new VideoOptions(videoOptions));
      }
    }
    builder.setAdChoicesPlacement(parcel.adChoicesPlacement);
    builder.setReturnUrlsForImageAssets(parcel.returnUrlsForImageAssets);
    builder.setRequestMultipleImages(parcel.requestMultipleImages);
    return builder.build();
  }
}
