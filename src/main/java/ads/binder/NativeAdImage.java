/*
 * Describes one native ad image through its drawable, its URI, its width and height, and its
 * scale.
 */
package ads.binder;

import android.net.Uri;
import android.os.IInterface;

import wrapper.IObjectWrapper;

public interface NativeAdImage extends IInterface {
   IObjectWrapper getDrawable();

   int getHeight();

   double getScale();

   Uri getUri();

   int getWidth();
}
