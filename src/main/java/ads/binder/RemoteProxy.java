/*
 * Client-side proxy for AdCallbackInterface over a remote binder, with all state and calls coming
 * from BinderProxy.
 */
package ads.binder;

import android.os.IBinder;

public final class RemoteProxy extends BinderProxy implements AdCallbackInterface {
    public RemoteProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);


    }
}
