/*
 * Empty IInterface subtype used as a type marker; ExtraAdsProxy implements it.
 */
package ads.binder;

import android.os.IInterface;

public interface MeasurementMarker extends IInterface {
}
