/*
 * Lists what a native ad mapper supplies: text fields, images, a rating, media and video state
 * through getters, plus actions for impressions and view tracking. UnifiedNativeAdMapperStub maps
 * binder codes onto these methods.
 */
package ads.binder;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzdq;

import java.util.ArrayList;

import wrapper.IObjectWrapper;

public interface UnifiedNativeAdMapper extends IInterface {
   IObjectWrapper getAdChoicesView();

   String getAdvertiser();

   String getBody();

   String getCallToAction();

   float getCurrentTime();

   float getDuration();

   Bundle getExtras();

   String getHeadline();

   AdImageParcel getIcon();

   ArrayList getImages();

   IObjectWrapper getMediaView();

   IObjectWrapper getOverrideClickView();

   String getPrice();

   float getRemainingTime();

   double getStarRating();

   String getStore();

   zzdq getVideoController();

   boolean hasVideoContent();

   boolean isCustomClickEnabled();

   void recordImpression();

   void trackView(IObjectWrapper view);

   /**
    * The stub reads view, clickableAssets and nonClickableAssets from the request as three
    * separate wrappers, in that order.
    */
   void trackViews(IObjectWrapper view, IObjectWrapper clickableAssets, IObjectWrapper nonClickableAssets);

   void untrackView(IObjectWrapper view);
}
