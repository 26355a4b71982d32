/*
 * Exposes one native ad image across binder. The drawable, uri, scale, width and height fixed at
 * construction are returned both by the getters and by transaction codes 1 to 5.
 */
package ads.binder;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;

import wrapper.IObjectWrapper;
import wrapper.ObjectWrapperImpl;

public final class NativeImageStub extends BinderStub implements NativeAdImage {
    public static final int DEFAULT_TYPE = 0;
	public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width ;
    public final int height;

    public NativeImageStub(Drawable drawable, Uri uri, double scale,int width,int height) {
    	super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }


	@Override
	public final double getScale() {
		return scale;
	}

	@Override
	public final int getHeight() {
		return height;
	}

	@Override
	public final int getWidth() {
		return width;
	}

	@Override
	public final Uri getUri() {
		return uri;
	}

	@Override
	public final IObjectWrapper getDrawable() {
		// Each call wraps the drawable in a new ObjectWrapperImpl, so repeated calls return
		// distinct wrappers.
		return new ObjectWrapperImpl(drawable);
		
	}
	@Override
	public final boolean dispatchTransaction(int code, Parcel in, Parcel out) {
		boolean handled = true;
        // The codes map as 1 drawable, 2 uri, 3 scale, 4 width, 5 height. Each reply calls
        // writeNoException before its value, following the AIDL reply layout in which the reader
        // checks the exception header first.
        switch(code) {
        case 5:
            out.writeNoException();
            out.writeInt(height);
            break;
        case 4:
            out.writeNoException();
            out.writeInt(width);
            break;
        case 3:
            out.writeNoException();
            out.writeDouble(scale);
            break;
        case 2:
            out.writeNoException();
            IParcelable.writeResultParcelable(out, uri);
            break;
        case 1:
        	IObjectWrapper item = getDrawable();
            out.writeNoException();
            IParcelable.writeStrongInterface(out, item);
            break;
        // Unknown codes return false, which BinderStub.onTransact passes back to Binder as
        // unhandled.
        default:
            handled = false;
        }

        return handled;
	}

    
}
