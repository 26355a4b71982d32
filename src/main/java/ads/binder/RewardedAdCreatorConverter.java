/*
 * Converts a raw IBinder into a rewarded-ad creator handle. A null binder gives null, and an
 * in-process AdLoaderBuilderProxy found under the IRewardedAdCreator descriptor is returned
 * directly. Any other binder is wrapped in a new AdLoaderBuilderProxy with that descriptor.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.ads.internal.util.client.zzo;

public final class RewardedAdCreatorConverter implements zzo {

    /**
     * The converter keeps no state, so this one shared instance can be reused by any caller.
     */
    public static final RewardedAdCreatorConverter INSTANCE = new RewardedAdCreatorConverter();

    @Override
    public final Object zza(Object obj) {
        AdLoaderBuilderProxy adLoaderBuilderProxy;
        IBinder iBinder = (IBinder) obj;
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
        if (localInterface instanceof AdLoaderBuilderProxy) {
            adLoaderBuilderProxy = (AdLoaderBuilderProxy) localInterface;
        } else {
            adLoaderBuilderProxy = new AdLoaderBuilderProxy(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
        }
        return adLoaderBuilderProxy;
    }
}
