/*
 * Client proxy for IH5AdsManager: loadUrl sends its string with code 1, and dispose sends an empty
 * parcel with code 2.
 */
package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

public final class H5AdsManagerProxy extends BinderProxy implements H5AdsManager {
    public H5AdsManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
    }

    @Override
    public final void loadUrl(String str) {
        Parcel data = this.obtainData();
        data.writeString(str);
        this.transact(data, 1);
    }

    @Override
    public final void dispose() {
        this.transact(this.obtainData(), 2);
    }
}
