/*
 * Builds an AdChoices info object by making two remote calls when it is constructed: code 2
 * fetches the text and code 3 fetches a list of image binders. Each call fails on its own: a
 * RemoteException is logged through zzm.zzh and leaves empty text or no images, while the other
 * call still runs. The getters return the stored values and make no further remote calls.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public final class AdChoicesInfoImpl extends NativeAd.AdChoicesInfo {
   public final ArrayList images = new ArrayList();
   public final String text;

   public AdChoicesInfoImpl(RemoteTransactor transactor) {
      String text;
      try {
         // Each reply is recycled as soon as its value has been read.
         Parcel reply = transactor.transactForReply(transactor.obtainData(), 2);
         String value = reply.readString();
         reply.recycle();
         text = value;
      } catch (RemoteException e) {
         zzm.zzh("", e);
         text = "";
      }
      this.text = text;

      try {
         Parcel reply = transactor.transactForReply(transactor.obtainData(), 3);
         // The list may hold items that are not binders; the loop below skips them.
         List list = reply.readArrayList(ParcelUtils.CLASS_LOADER);
         reply.recycle();

         for (Object item : list) {
            NativeAdImage image = null;
            if (item instanceof IBinder) {
               IBinder binder = (IBinder)item;
               if (binder != null) {
                  // An image object in this process is used as it is, and a remote binder is
                  // wrapped in a NativeAdImageProxy; either one ends up inside a
                  // NativeAdImageWrapper.
                  IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                  if (local instanceof NativeAdImage) {
                     image = (NativeAdImage)local;
                  } else {
                     image = new NativeAdImageProxy(binder);
                  }
               }
            }

            if (image != null) {
               this.images.add(new NativeAdImageWrapper(image));
            }
         }
      } catch (RemoteException e) {
         zzm.zzh("", e);
      }
   }

   @Override
   public final List getImages() {
      // Returns the live list rather than a copy, so callers share this object's list.
      return this.images;
   }

   @Override
   public final CharSequence getText() {
      return this.text;
   }
}
