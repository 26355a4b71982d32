/*
 * Binder interface that reports a version number and an interface descriptor string.
 */
package ads.binder;

import android.os.IInterface;

public interface ServiceInfo extends IInterface {

    int getVersion();
    String getDescriptor();
}
