/*
 * Manager obtained from H5AdsManagerCreator that loads a URL and can be disposed of.
 */
package ads.binder;

import android.os.IInterface;

public interface H5AdsManager extends IInterface {
   void dispose();

   void loadUrl(String url);
}
