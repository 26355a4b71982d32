/*
 * Callback that receives a loaded custom-format ad, which may be null.
 */
package ads.binder;

import android.os.IInterface;

public interface CustomTemplateAdLoadedListener extends IInterface {
   void onCustomTemplateAdLoaded(CustomFormatAdData ad);
}
