/*
 * Builds a NativeAd.AdChoicesInfo snapshot by making two synchronous binder calls in the
 * constructor: code 2 returns the text and code 3 a list of image binders. The results are kept in
 * fields, so getText and getImages make no further remote calls. A failed text call leaves text as
 * an empty string, and a failed image call leaves images empty.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.internal.util.client.zzm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FormatsAdChoicesInfoImpl extends NativeAd.AdChoicesInfo {
    public final String text;
    public final ArrayList images = new ArrayList();

    public FormatsAdChoicesInfoImpl(RemoteTransactor transactor) {
        String readText;
        try {
            Parcel reply = transactor.transactForReply(transactor.obtainData(), 2);
            String value = reply.readString();
            // Each reply is recycled as soon as its value has been read.
            reply.recycle();
            readText = value;
        } catch (RemoteException e) {
            zzm.zzh("", e);
            readText = "";
        }
        this.text = readText;

        try {
            Parcel reply = transactor.transactForReply(transactor.obtainData(), 3);
            ArrayList items = reply.readArrayList(ParcelUtils.classLoader);
            reply.recycle();
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                Object item = iterator.next();
                NativeAdImage image;
                // Items that are not binders are skipped. Local NativeAdImage objects are used as
                // they are and remote ones are wrapped in NativeImageProxy; each result is then
                // wrapped in NativeImageWrapper.
                if (item instanceof IBinder) {
                    IBinder binder = (IBinder)item;
                    if (binder == null) {
                        image = null;
                    } else {
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                        if (localInterface instanceof NativeAdImage) {
                            image = (NativeAdImage)localInterface;
                        } else {
                            image = new NativeImageProxy(binder);
                        }
                    }
                } else {
                    image = null;
                }

                if (image != null) {
                    this.images.add(new NativeImageWrapper(image));
                }
            }
        } catch (RemoteException e) {
            zzm.zzh("", e);
        }

    }

    /**
     * Returns the internal list itself, so a caller's changes alter this object's images.
     */
    @Override
    public final List getImages() {
        return this.images;
    }

    @Override
    public final CharSequence getText() {
        return this.text;
    }
}
