/*
 * Binder proxy for MediationInterface that adds nothing beyond BaseProxy's binder and descriptor.
 */
package ads.binder;

import android.os.IBinder;

public final class MediationProxy extends BaseProxy implements MediationInterface {
    public MediationProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
