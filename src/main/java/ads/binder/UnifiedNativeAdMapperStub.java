/*
 * Answers incoming binder calls on a native ad mapper by turning each transaction code into a call
 * to one of the abstract mapper methods. Codes 2 to 11, 13 to 18 and 23 to 25 call a getter and
 * send its value back. Codes 19 to 22 run an action, and 20 to 22 first read view wrappers from
 * the request. Code 12 sends a null interface without calling anything. Every handled code writes
 * the no-exception header before any result, and unknown codes, including 1, return false.
 */
package ads.binder;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzdq;

import java.util.ArrayList;

import wrapper.IObjectWrapper;
import wrapper.ObjectWrapper;

public abstract class UnifiedNativeAdMapperStub extends BinderStub implements UnifiedNativeAdMapper {
   public UnifiedNativeAdMapperStub() {
      super("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      // Each code must match the number the calling side uses, so changing any case would send
      // calls to the wrong method.
      switch(code) {
      case 2: {
         String headline = this.getHeadline();
         // writeNoException comes before the value because the caller reads the exception header
         // first and then the payload, in the same order.
         reply.writeNoException();
         reply.writeString(headline);
         return true;
      }
      case 3: {
         ArrayList images = this.getImages();
         reply.writeNoException();
         // The images go out through writeList, so each element must be a type that Parcel can
         // write.
         reply.writeList(images);
         return true;
      }
      case 4: {
         String callToAction = this.getCallToAction();
         reply.writeNoException();
         reply.writeString(callToAction);
         return true;
      }
      case 5: {
         AdImageParcel icon = this.getIcon();
         reply.writeNoException();
         // The icon is sent as a binder interface rather than as flattened parcel data.
         ParcelUtils.writeStrongInterface(reply, icon);
         return true;
      }
      case 6: {
         String advertiser = this.getAdvertiser();
         reply.writeNoException();
         reply.writeString(advertiser);
         return true;
      }
      case 7: {
         String body = this.getBody();
         reply.writeNoException();
         reply.writeString(body);
         return true;
      }
      case 8: {
         // The rating is the only double here; the playback times use writeFloat and the flags use
         // writeInt, and the reader must use the matching read calls.
         double starRating = this.getStarRating();
         reply.writeNoException();
         reply.writeDouble(starRating);
         return true;
      }
      case 9: {
         String store = this.getStore();
         reply.writeNoException();
         reply.writeString(store);
         return true;
      }
      case 10: {
         String price = this.getPrice();
         reply.writeNoException();
         reply.writeString(price);
         return true;
      }
      case 11: {
         zzdq videoController = this.getVideoController();
         reply.writeNoException();
         ParcelUtils.writeStrongInterface(reply, videoController);
         return true;
      }
      case 12:
         reply.writeNoException();
         // No mapper method is called for code 12; the reply always carries a null interface.
         ParcelUtils.writeStrongInterface(reply, null);
         return true;
      case 13: {
         IObjectWrapper adChoicesView = this.getAdChoicesView();
         reply.writeNoException();
         ParcelUtils.writeStrongInterface(reply, adChoicesView);
         return true;
      }
      case 14: {
         IObjectWrapper mediaView = this.getMediaView();
         reply.writeNoException();
         ParcelUtils.writeStrongInterface(reply, mediaView);
         return true;
      }
      case 15: {
         IObjectWrapper overrideClickView = this.getOverrideClickView();
         reply.writeNoException();
         ParcelUtils.writeStrongInterface(reply, overrideClickView);
         return true;
      }
      case 16: {
         Bundle extras = this.getExtras();
         reply.writeNoException();
         // The extras bundle is written as a parcelable, not as a binder.
         ParcelUtils.writeParcelable(reply, extras);
         return true;
      }
      case 17: {
         // Boolean results are sent as int 1 for true and 0 for false.
         int customClickEnabled = this.isCustomClickEnabled() ? 1 : 0;
         reply.writeNoException();
         reply.writeInt(customClickEnabled);
         return true;
      }
      case 18: {
         int videoContent = this.hasVideoContent() ? 1 : 0;
         reply.writeNoException();
         reply.writeInt(videoContent);
         return true;
      }
      case 19:
         // Code 19 reads no arguments and returns no value.
         this.recordImpression();
         reply.writeNoException();
         return true;
      case 20: {
         // ObjectWrapper.asInterface turns the incoming binder into an IObjectWrapper before
         // trackView receives it.
         IObjectWrapper view = ObjectWrapper.asInterface(data.readStrongBinder());
         ParcelUtils.enforceNoDataAvail(data);
         this.trackView(view);
         reply.writeNoException();
         return true;
      }
      case 21: {
         IObjectWrapper view = ObjectWrapper.asInterface(data.readStrongBinder());
         // The three binders must be read in the order the caller wrote them: the view, then the
         // clickable assets, then the non-clickable assets.
         IObjectWrapper clickableAssets = ObjectWrapper.asInterface(data.readStrongBinder());
         IObjectWrapper nonClickableAssets = ObjectWrapper.asInterface(data.readStrongBinder());
         ParcelUtils.enforceNoDataAvail(data);
         this.trackViews(view, clickableAssets, nonClickableAssets);
         reply.writeNoException();
         return true;
      }
      case 22: {
         IObjectWrapper view = ObjectWrapper.asInterface(data.readStrongBinder());
         ParcelUtils.enforceNoDataAvail(data);
         this.untrackView(view);
         reply.writeNoException();
         return true;
      }
      case 23: {
         // Codes 23, 24 and 25 report the current time, the remaining time and the duration, each
         // as a float.
         float currentTime = this.getCurrentTime();
         reply.writeNoException();
         reply.writeFloat(currentTime);
         return true;
      }
      case 24: {
         float remainingTime = this.getRemainingTime();
         reply.writeNoException();
         reply.writeFloat(remainingTime);
         return true;
      }
      case 25: {
         float duration = this.getDuration();
         reply.writeNoException();
         reply.writeFloat(duration);
         return true;
      }
      default:
         return false;
      }
   }
}
