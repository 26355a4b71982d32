/*
 * BinderProxy implementing RemoteInterfaceC, with the descriptor supplied by the caller.
 */
package ads.binder;

import android.os.IBinder;

public final class AdsRemoteProxy extends BinderProxy implements RemoteInterfaceC {
    public AdsRemoteProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
