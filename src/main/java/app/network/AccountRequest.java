/*
 * Parcelable request holding a version, an optional account accessor binder, a ConnectionResult
 * and two flags. Equality compares only the account and the accessors, each binder converted to an
 * IAccountAccessor through its local interface or a new AccountAccessorBinderProxy; version and
 * flags are ignored. writeToParcel writes the version, binder, account and both flags as fields 1
 * through 5 between the n0_2.x and n0_2.B calls.
 */
package app.network;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.n0_2;

import connection.ConnectionResult;
import safeparcel.AbstractSafeParcelable;

public final class AccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new androidx.activity.result.a_2(27);
    public final IBinder accountAccessor;
    public final int version;
    public final boolean includeAuth;
    public final boolean saveDefault;
    public final ConnectionResult account;

    public AccountRequest(int i, IBinder iBinder, ConnectionResult connectionResult, boolean z, boolean z2) {
        this.version = i;
        this.accountAccessor = iBinder;
        this.account = connectionResult;
        this.includeAuth = z;
        this.saveDefault = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null, identity and type are checked before any field is read.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountRequest)) {
            return false;
        }
        AccountRequest accountRequest = (AccountRequest) obj;
        if (this.account.equals(accountRequest.account)) {
            IAccountAccessor otherAccessor = null;
            IBinder binder = this.accountAccessor;
            IAccountAccessor ownAccessor;
            // A null binder leaves the accessor null for the n0_2.h comparison.
            if (binder == null) {
                ownAccessor = null;
            } else {
                int ignored = AccountAccessorStub.classInit;
                // queryLocalInterface returns the local object for a binder in this process, so
                // only remote binders get a new proxy on each call.
                IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                ownAccessor = local instanceof IAccountAccessor ? (IAccountAccessor) local
                        : new AccountAccessorBinderProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
            }
            IBinder otherBinder = accountRequest.accountAccessor;
            if (otherBinder != null) {
                int ignored = AccountAccessorStub.classInit;
                IInterface local = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                otherAccessor = local instanceof IAccountAccessor ? (IAccountAccessor) local
                        : new AccountAccessorBinderProxy(otherBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
            }
            if (n0_2.h(ownAccessor, otherAccessor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int x = n0_2.x(parcel, 20293);
        // Each int or boolean field is preceded by n0_2.D with its field number and 4; booleans
        // are written as 1 or 0.
        n0_2.D(parcel, 1, 4);
        parcel.writeInt(this.version);
        n0_2.r(parcel, 2, this.accountAccessor);
        n0_2.s(parcel, 3, this.account, i);
        n0_2.D(parcel, 4, 4);
        parcel.writeInt(this.includeAuth ? 1 : 0);
        n0_2.D(parcel, 5, 4);
        parcel.writeInt(this.saveDefault ? 1 : 0);
        n0_2.B(parcel, x);
    }
}
