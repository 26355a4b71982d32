/*
 * BinderProxy implementing RemoteInterfaceD, with the descriptor supplied by the caller.
 */
package ads.binder;

import android.os.IBinder;

public final class RemoteProxyB extends BinderProxy implements RemoteInterfaceD {
    public RemoteProxyB(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
