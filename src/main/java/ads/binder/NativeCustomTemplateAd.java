/*
 * Marker binder interface with no methods, implemented by AbstractAdStub.
 */
package ads.binder;

import android.os.IInterface;

public interface NativeCustomTemplateAd extends IInterface {
    // Empty.
}
