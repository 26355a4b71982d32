/*
 * Binder interface notified of a custom click with the ad object and a string.
 */
package ads.binder;

import android.os.IInterface;

public interface CustomClickListener extends IInterface {
    void onCustomClick(CustomFormatAdData customFormatAdData, String str);
}
