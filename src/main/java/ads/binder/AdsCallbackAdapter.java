/*
 * Adapts several Google Mobile Ads callback and value interfaces onto one object whose single
 * target field holds whatever its constructor received. Each method casts target to the type it
 * needs: a Map, ServiceInfo, AdsProxyTransport, WebView, AdServiceProxy or Context. With a
 * non-null target, only the methods matching its type work, and the others throw
 * ClassCastException. Callback methods forward to a remote binder by filling a Parcel from
 * obtainData and calling transact with a fixed code; a RemoteException is passed to zzm.zzh rather
 * than thrown. zza instead runs a one-time, double-checked setup of the shared AdsInitState from a
 * Context target.
 */
package ads.binder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.h5.OnH5AdsEventListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import o2.ThreadGuard;

import org.json.JSONException;
import org.json.JSONObject;

import app.receiver.HelperHolder;

public final class AdsCallbackAdapter implements SignalCallbacks, AdsInterfaceMarker, OnH5AdsEventListener, InitializationStatus, InitializationCompleteCallback, RewardItem {
    public static AdsCallbackAdapter instance;
    /**
     * Its runtime type decides which of this instance's interface methods can be used.
     */
    public final Object target;

    public AdsCallbackAdapter() {
        this.target = new AtomicBoolean(false);
    }

    public AdsCallbackAdapter(IInterface target) {
        this.target = target;
    }

    public AdsCallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * Returns the target map itself rather than a copy, so callers share later changes to it.
     */
    @Override
    public final Map getAdapterStatusMap() {
        return (Map)this.target;
    }

    /**
     * Reads the amount through getVersion on the ServiceInfo target. It yields 0 both for a null
     * target and for a failed remote call, so callers cannot tell those cases from a real zero.
     */
    @Override
    public final int getAmount() {
        ServiceInfo rewardItem = (ServiceInfo)this.target;
        int amount = 0;
        if (rewardItem != null) {
            try {
                amount = rewardItem.getVersion();
            } catch (RemoteException e) {
                zzm.zzk("Could not forward getAmount to RewardItem", e);
                amount = 0;
            }
        }

        return amount;
    }

    /**
     * Reads the type through getDescriptor on the ServiceInfo target, and returns null for a null
     * target or a failed remote call.
     */
    @Override
    public final String getType() {
        ServiceInfo rewardItem = (ServiceInfo)this.target;
        String type = null;
        if (rewardItem != null) {
            try {
                type = rewardItem.getDescriptor();
            } catch (RemoteException e) {
                zzm.zzk("Could not forward getType to RewardItem", e);
                return null;
            }
        }

        return type;
    }

    /**
     * Sends error.zza() as a parcelable with code 3 on the same transport that onSuccess (code 1)
     * and onFailure(String) (code 2) use. A null error throws NullPointerException before anything
     * is sent.
     */
    @Override
    public final void onFailure(AdError error) {
        try {
            AdsProxyTransport transport = (AdsProxyTransport)this.target;
            zze errorParcel = error.zza();
            Parcel data = transport.obtainData();
            ParcelUtils.writeParcelable(data, errorParcel);
            transport.transact(data, 3);
        } catch (RemoteException e) {
            zzm.zzh("", e);
        }
    }

    @Override
    public final void onFailure(String message) {
        try {
            AdsProxyTransport transport = (AdsProxyTransport)this.target;
            Parcel data = transport.obtainData();
            data.writeString(message);
            transport.transact(data, 2);
        } catch (RemoteException e) {
            zzm.zzh("", e);
        }
    }

    /**
     * Runs the script in the WebView target and discards its result, since no ValueCallback is
     * given. WebView requires this call on the thread that owns the view.
     */
    @Override
    public final void onH5AdsEvent(String script) {
        int apiLevel = PlatformInfo.apiLevel;
        ((WebView)this.target).evaluateJavascript(script, null);
    }

    /**
     * Sends the message with code 3 through AdServiceProxy; onInitializationSucceeded sends an
     * empty parcel with code 2 on the same proxy.
     */
    @Override
    public final void onInitializationFailed(String message) {
        try {
            AdServiceProxy proxy = (AdServiceProxy)((AdsTransportHolder)this.target);
            Parcel data = proxy.obtainData();
            data.writeString(message);
            proxy.transact(data, 3);
        } catch (RemoteException e) {
            zzm.zzh("", e);
        }
    }

    @Override
    public final void onInitializationSucceeded() {
        try {
            AdServiceProxy proxy = (AdServiceProxy)((AdsTransportHolder)this.target);
            proxy.transact(proxy.obtainData(), 2);
        } catch (RemoteException e) {
            zzm.zzh("", e);
        }
    }

    @Override
    public final void onSuccess(String signals) {
        try {
            AdsProxyTransport transport = (AdsProxyTransport)this.target;
            Parcel data = transport.obtainData();
            data.writeString(signals);
            transport.transact(data, 1);
        } catch (RemoteException e) {
            zzm.zzh("", e);
        }
    }

    /**
     * Sets up the shared AdsInitState from the Context target and always returns null. Once setup
     * has succeeded, later calls return without locking.
     */
    @Override
    public final Object zza() {
        // Reading this static field makes sure its class is initialised.
        FlagGroup flagGroup = H5AdsConfig.group;
        AdsInitState state = zzba.zzc();
        Context context = (Context)this.target;
        // The unlocked test skips the lock after success, and the test repeated under state.lock
        // lets only one thread run setup.
        if (!state.initialized) {
            synchronized(state.lock) {
                if (!state.initialized) {
                    if (!state.initializing) {
                        state.initializing = true;
                    }

                    state.isGmsPackage = TextUtils.equals(context.getPackageName(), "com.google.android.gms");
                    // Stores the application context when there is one, so state.context does not
                    // hold a shorter-lived context such as an Activity.
                    if (context.getApplicationContext() != null) {
                        context = context.getApplicationContext();
                    }

                    state.context = context;

                    // A missing package or a null lookup result is ignored, leaving state.metaData
                    // unchanged while setup continues.
                    try {
                        state.metaData = HelperHolder.getHelper(context).getApplicationInfo(PackageManager.GET_META_DATA, state.context.getPackageName()).metaData;
                    } catch (NullPointerException | PackageManager.NameNotFoundException e) {
                    }

                    try {
                        Context flagContext = state.context;
                        AtomicBoolean guardActive = ThreadGuard.active;
                        Context gmsContext = null;
                        try {
                            // If the com.google.android.gms package is not installed, gmsContext
                            // stays null.
                            gmsContext = flagContext.createPackageContext("com.google.android.gms", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        // Picks the context for the flags file: the package context when it
                        // exists, else flagContext's application context, else flagContext
                        // unchanged. For example, with the package absent and an application
                        // context present, the app's own application context is used.
                        if (gmsContext != null || flagContext == null || (gmsContext = flagContext.getApplicationContext()) != null) {
                            flagContext = gmsContext;
                        }

                        SharedPreferences flagPreferences;
                        if (flagContext != null) {
                            zzba.zzb();
                            // Opens the private google_ads_flags file and installs it as
                            // FlagSourceHolder.source before any AdsFlags value below is read.
                            flagPreferences = flagContext.getSharedPreferences("google_ads_flags", 0);
                        } else {
                            flagPreferences = null;
                        }
                        if (flagPreferences != null) {
                            FlagSourceHolder.source.set(new SharedPreferencesFlagSource(flagPreferences));
                        }

                        Context appContext = state.context;
                        // forceLocalFlags switches the flags file to the app's own context.
                        // Otherwise checkLocalFlagsSetting lets local_flags_enabled in the admob
                        // preferences do the same; malformed JSON, a missing key or the default
                        // "{}" leaves it off.
                        if ((Boolean) AdsFlags.forceLocalFlags.get()) {
                            flagContext = state.context;
                        } else if ((Boolean) AdsFlags.checkLocalFlagsSetting.get()) {
                            SharedPreferences admobPreferences = appContext.getSharedPreferences("admob", 0);
                            if (admobPreferences != null) {
                                // Disk reads and writes are permitted only around the preferences
                                // read, and the finally block restores the original policy even if
                                // getString throws.
                                StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                                String settingsJson;
                                try {
                                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                                    settingsJson = admobPreferences.getString("app_settings_json", "{}");
                                } finally {
                                    StrictMode.setThreadPolicy(threadPolicy);
                                }

                                boolean localFlagsEnabled = false;
                                try {
                                    localFlagsEnabled = new JSONObject(settingsJson).optBoolean("local_flags_enabled");
                                } catch (JSONException e) {
                                }
                                if (localFlagsEnabled) {
                                    flagContext = state.context;
                                }
                            }
                        }

                        // With no usable context, initialized stays false, so the next call
                        // repeats setup. The finally block clears initializing and opens initDone
                        // either way, including when loadFlags throws.
                        if (flagContext != null) {
                            zzba.zzb();
                            state.flagPreferences = flagContext.getSharedPreferences("google_ads_flags", 0);
                            // Registers state itself as the change listener unless
                            // skipPreferenceListener is set. initialized is set last, only after
                            // loadFlags returns.
                            if (!(Boolean) AdsFlags.skipPreferenceListener.get()) {
                                SharedPreferences preferences = state.flagPreferences;
                                if (preferences != null) {
                                    preferences.registerOnSharedPreferenceChangeListener(state);
                                }
                            }
                            state.loadFlags(state.flagPreferences);
                            state.initialized = true;
                        }
                    } finally {
                        state.initializing = false;
                        state.initDone.open();
                    }
                }
            }
        }

        return null;
    }
}
