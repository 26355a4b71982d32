/*
 * Declares the binder-facing operations of an ad that can be loaded and shown: loading from a zzl
 * request with a RewardedAdEventListener, with or without a callback variant, showing through a
 * wrapped object with or without mute, checking isLoaded, and reading extras, response info, the
 * video controller and the adapter class name. It also registers metadata, app-event, paid-event,
 * full-screen and server-side verification callbacks.
 */
package ads.binder;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzdd;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzl;

public interface AdManagerInterface extends IInterface {
  Bundle getExtras();

  zzdn getVideoController();

  ServiceInfo getResponseInfo();

  String getMediationAdapterClassName();

  void loadAd(zzl request, RewardedAdEventListener listener);

  void loadAdWithCallback(zzl request, RewardedAdEventListener listener);

  void setImmersiveMode(boolean value);

  void setAdMetadataListener(zzdd listener);

  void setAppEventListener(zzdg listener);

  void setFullScreenCallback(FullScreenCallbackInterface callback);

  void setRewardedCallback(ServerSideVerificationParcel obj);

  void show(dynamic.IObjectWrapper wrapper);

  void showWithMute(dynamic.IObjectWrapper wrapper, boolean mute);

  boolean isLoaded();

  void setPaidEventListener(PaidEventListenerBinder listener);
}
