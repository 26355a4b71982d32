/*
 * Proxy that sends a list as transaction 1. writeTypedList requires every element to be
 * Parcelable.
 */
package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class TypedListProxy extends BaseProxy implements TypedList {
    public TypedListProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final void sendList(List list) {
        Parcel data = this.obtainParcel();
        data.writeTypedList(list);
        transact(data, 1);
    }
}
