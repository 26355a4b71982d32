/*
 * Keeps the application context and a set of values copied once, at construction, from an optional
 * c1_2 object. When that object is null, only the context and referenceTimestamp are set and the
 * other fields keep their Java defaults, with dataCollectionEnabled still true.
 */
package app.measurement;

import android.content.Context;
import android.os.Bundle;
import app.receiver.Preconditions;

public final class AppInfo {

    public final Context appContext;
    public com.google.android.gms.internal.measurement.c1_2 remoteConfig;
    public String appId;
    public String appInstanceId;
    public String firebaseInstanceId;
    public long creationTimestamp;
    public boolean dataCollectionEnabled = true;
    public final Long referenceTimestamp;
    /**
     * Stays null unless remoteConfig carries a non-null Bundle; a Bundle without the key yields
     * true, not null.
     */
    public Boolean defaultCollectionEnabled;
    public String appVersion;

    public AppInfo(Context context, com.google.android.gms.internal.measurement.c1_2 remoteConfig, Long referenceTimestamp) {
        Bundle bundle;

        Preconditions.checkNotNull(context);
        // Storing the application context rather than the one passed in keeps a reference not tied
        // to an activity's lifetime.
        Context appContext = context.getApplicationContext();
        Preconditions.checkNotNull(appContext);
        this.appContext = appContext;
        this.referenceTimestamp = referenceTimestamp;

        if (remoteConfig != null) {
            this.remoteConfig = remoteConfig;

            appId = remoteConfig.r;
            appInstanceId = remoteConfig.q;
            firebaseInstanceId = remoteConfig.p;
            dataCollectionEnabled = remoteConfig.o;
            creationTimestamp = remoteConfig.n;

            appVersion = remoteConfig.t;

            bundle = remoteConfig.s;
            if (bundle != null) {
                defaultCollectionEnabled = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
