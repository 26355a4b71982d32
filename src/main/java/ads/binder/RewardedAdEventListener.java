/*
 * Listener that is told when showing a rewarded ad fails, along with an int code.
 */
package ads.binder;

import android.os.IInterface;

public interface RewardedAdEventListener extends IInterface {
   void onAdShowFailed(int code);
}
