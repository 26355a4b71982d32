/*
 * Binder interface type with no members of its own beyond IInterface.
 */
package ads.binder;

import android.os.IInterface;

public interface RemoteAdsMarker extends IInterface {
}
