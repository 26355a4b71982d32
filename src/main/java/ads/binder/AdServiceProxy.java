/*
 * Binder proxy for AdService that adds nothing beyond BaseProxy.
 */
package ads.binder;

import android.os.IBinder;

public final class AdServiceProxy extends BaseProxy implements AdService {
    public AdServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
