/*
 * Turns incoming binder calls into callbacks: code 1 delivers a list of Uri values to onUrlList,
 * code 2 delivers an error message string to onErrorMessage, and any other code returns false.
 */
package ads.binder;

import android.net.Uri;
import android.os.Parcel;

import java.util.ArrayList;

public abstract class UpdateUrlsCallbackStub extends BinderStub implements UpdateUrlsCallback {
   public UpdateUrlsCallbackStub() {
      super("com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      if (code != 1) {
         if (code != 2) {
            return false;
         }

         String message = data.readString();
         ParcelUtils.enforceNoDataAvail(data);
         onErrorMessage(message);
      } else {
         ArrayList urls = data.createTypedArrayList(Uri.CREATOR);
         ParcelUtils.enforceNoDataAvail(data);
         onUrlList(urls);
      }

      // Both handled codes end with writeNoException and return true.
      reply.writeNoException();
      return true;
   }
}
