/*
 * Binder interface type that declares no methods beyond IInterface.
 */
package ads.binder;

import android.os.IInterface;

public interface RemoteInterfaceD extends IInterface {
}
