/*
 * Binder interface declaring no methods beyond IInterface's asBinder.
 */
package ads.binder;

import android.os.IInterface;

public interface MarkerInterface extends IInterface {
   
}
