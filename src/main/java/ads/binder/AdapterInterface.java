/*
 * Binder interface declaring no methods beyond asBinder, implemented by StubBase.
 */
package ads.binder;

import android.os.IInterface;

public interface AdapterInterface extends IInterface{
   
}
