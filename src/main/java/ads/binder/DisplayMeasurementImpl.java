/*
 * Maps a custom-format ad's open measurement onto binder calls to its delegate. Creating the
 * object sends code 15, setView sends code 14 with the view, and start sends code 13 and reads
 * back a flag. In all three, a RemoteException is logged through zzm.zzh instead of being thrown.
 */
package ads.binder;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import wrapper.ObjectWrapper;

public final class DisplayMeasurementImpl implements NativeCustomFormatAd.DisplayOpenMeasurement {
   public final CustomFormatAdData delegate;

   public DisplayMeasurementImpl(CustomFormatAdData delegate) {
      this.delegate = delegate;

      try {
         // The delegate must be a NativeCustomTemplateAdProxy; any other type fails this cast with
         // a ClassCastException, which the RemoteException handler does not catch.
         BinderProxy proxy = (NativeCustomTemplateAdProxy)delegate;
         proxy.transactVoid(proxy.obtainData(), 15);
      } catch (RemoteException e) {
         zzm.zzh("", e);
      }
   }

   @Override
   public final void setView(View view) {
      try {
         CustomFormatAdData delegate = this.delegate;
         // The view is wrapped in an ObjectWrapper so it can be sent as a binder interface.
         ObjectWrapper wrappedView = new ObjectWrapper(view);
         BinderProxy proxy = (NativeCustomTemplateAdProxy)delegate;
         Parcel data = proxy.obtainData();
         ParcelUtils.writeStrongInterface(data, wrappedView);
         proxy.transactVoid(data, 14);
      } catch (RemoteException e) {
         zzm.zzh("", e);
      }
   }

   @Override
   public final boolean start() {
      try {
         BinderProxy proxy = (NativeCustomTemplateAdProxy)this.delegate;
         Parcel reply = proxy.transactForReply(proxy.obtainData(), 13);
         // Any non-zero int counts as started, and a failed call reports false.
         boolean started = reply.readInt() != 0;
         reply.recycle();
         return started;
      } catch (RemoteException e) {
         zzm.zzh("", e);
         return false;
      }
   }
}
