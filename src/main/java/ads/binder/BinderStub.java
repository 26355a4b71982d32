/*
 * Base for local binder objects: it registers itself under the given descriptor and routes each
 * incoming call code to dispatchTransaction.
 */
package ads.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {

	 public BinderStub(final String descriptor) {
	        attachInterface(this, descriptor);
	    }

	    /**
	     * Subclasses override this to handle their own codes, and the base throws
	     * NullPointerException.
	     */
	    public boolean dispatchTransaction(int code, final Parcel in, final Parcel out) {
	        throw null;
	    }

	    @Override
	    public IBinder asBinder() {
	        return this;
	    }

	    @Override
	    public boolean onTransact(final int code, final Parcel in, final Parcel out,
	            final int flags) throws RemoteException {

	        // Codes above 0xFFFFFF go to Binder first, and any it leaves unhandled still reach
	        // dispatchTransaction. Lower codes must carry this stub's descriptor, or
	        // enforceInterface throws.
	        if (code > 0xFFFFFF) {
	            if (super.onTransact(code, in, out, flags)) {
	                return true;
	            }
	        } else {
	            in.enforceInterface(getInterfaceDescriptor());
	        }

	        return dispatchTransaction(code, in, out);
	    }
}
