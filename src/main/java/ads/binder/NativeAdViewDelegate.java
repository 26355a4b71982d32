/*
 * Remote interface for a native ad view delegate: callers pass views, listeners and overlays as
 * wrapped objects, look up views by name and destroy the delegate.
 */
package ads.binder;

import android.os.IInterface;

import w2.IWrappedObject;

public interface NativeAdViewDelegate extends IInterface {
    IWrappedObject getView(String name);

    void destroy();

    void attachView(IWrappedObject wrapper);

    void setCustomClickListener(String name, IWrappedObject wrapper);

    void setOverlay(IWrappedObject wrapper);

    void setMediaContent(AdsBinderMarker adsBinderMarker);

    void setAdView(IWrappedObject wrapper);

    void setClickListener(IWrappedObject wrapper);

    void setVisibility(IWrappedObject wrapper, int value);
}
