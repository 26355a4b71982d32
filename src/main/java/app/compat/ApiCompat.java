/*
 * Groups static pass-throughs to framework APIs so callers reach them through one class. The APIs
 * covered are configuration colour mode, a StrictMode check, job storage and battery constraints,
 * notification channels and in-memory dex loading. Nothing is stored, and each argument is
 * forwarded unchanged.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.res.Configuration;
import android.os.StrictMode;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

/** Thin wrappers around platform APIs. */
public abstract class ApiCompat {

    /** No-op. */
    public static void init() {}

    public static void setColorMode(Configuration conf, int mode) {
        conf.colorMode = mode;
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresStorageNotLow(value);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        // Returns null until a channel with this ID has been created on the manager, for example
        // from the object that createAvailabilityChannel builds.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Uses the same ID as getAvailabilityChannel, at high importance; the channel is only
        // constructed here, not registered with any manager.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static InMemoryDexClassLoader createInMemoryClassLoader(ByteBuffer buffer, ClassLoader parent) {
        return new InMemoryDexClassLoader(buffer, parent);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresBatteryNotLow(value);
    }
}
