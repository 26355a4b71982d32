/*
 * Receives binder calls for the native ad view delegate and turns them into calls on the abstract
 * NativeAdViewDelegate methods that a subclass supplies. asInterface gives callers either the
 * in-process object or a proxy. dispatchTransaction decodes each transaction code, reads its
 * arguments in a fixed order and checks that no data is left over. It then calls the matching
 * method and writes a no-exception reply.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import w2.IWrappedObject;
import w2.ObjectWrapperImpl;

public abstract class NativeAdViewDelegateStub extends BinderStub implements NativeAdViewDelegate {
    /**
     * A null binder yields null. A binder whose local interface under the delegate descriptor is
     * already a NativeAdViewDelegate is returned as is, so same-process callers skip marshalling.
     * Any other binder is wrapped in a NativeAdViewDelegateProxy.
     */
    public static NativeAdViewDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) return null;
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
        if (localInterface instanceof NativeAdViewDelegate) return (NativeAdViewDelegate) localInterface;
        return new NativeAdViewDelegateProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        AdsBinderMarker mediaContent;
        switch (code) {
            case 1:
                String name = parcel.readString();
                IWrappedObject listenerWrapper = ObjectWrapperImpl.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                setCustomClickListener(name, listenerWrapper);
                reply.writeNoException();
                return true;
            case 2:
                String viewName = parcel.readString();
                ParcelUtils.enforceNoDataAvail(parcel);
                IWrappedObject view = getView(viewName);
                // The no-exception status goes into the reply before the returned view, so the
                // reader sees the status first and the wrapped view after it.
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, view);
                return true;
            case 3:
                IWrappedObject clickListenerWrapper = ObjectWrapperImpl.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                setClickListener(clickListenerWrapper);
                reply.writeNoException();
                return true;
            case 4:
                // This code carries no arguments, so nothing is read from the parcel before
                // destroy runs.
                destroy();
                reply.writeNoException();
                return true;
            case 5:
                ObjectWrapperImpl.asInterface(parcel.readStrongBinder());
                parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                reply.writeNoException();
                return true;
            case 6:
                IWrappedObject overlayWrapper = ObjectWrapperImpl.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                setOverlay(overlayWrapper);
                reply.writeNoException();
                return true;
            case 7:
                IWrappedObject viewWrapper = ObjectWrapperImpl.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                attachView(viewWrapper);
                reply.writeNoException();
                return true;
            case 8:
                // A null binder becomes null media content. Otherwise the in-process IMediaContent
                // object is used directly when it is an AdsBinderMarker, and any other binder is
                // wrapped in a MediaContentProxy.
                IBinder binder = parcel.readStrongBinder();
                if (binder == null) {
                    mediaContent = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
                    if (localInterface instanceof AdsBinderMarker) {
                        mediaContent = (AdsBinderMarker) localInterface;
                    } else {
                        mediaContent = new MediaContentProxy(binder);
                    }
                }
                ParcelUtils.enforceNoDataAvail(parcel);
                setMediaContent(mediaContent);
                reply.writeNoException();
                return true;
            case 9:
                IWrappedObject adViewWrapper = ObjectWrapperImpl.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                setAdView(adViewWrapper);
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }

    /**
     * The subclass chooses the interface descriptor passed to the base stub.
     */
    public NativeAdViewDelegateStub(String descriptor) {
        super(descriptor);
    }
}
