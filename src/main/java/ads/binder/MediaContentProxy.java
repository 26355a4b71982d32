/*
 * Binder proxy fixed to the IMediaContent descriptor, adding no methods of its own.
 */
package ads.binder;

import android.os.IBinder;

public final class MediaContentProxy extends BinderProxy implements AdsBinderMarker {
    public MediaContentProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }
}
