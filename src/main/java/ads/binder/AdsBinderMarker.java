/*
 * Empty IInterface subtype that marks binder types and adds no methods.
 */
package ads.binder;

import android.os.IInterface;

public interface AdsBinderMarker extends IInterface {
}
