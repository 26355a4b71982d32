/*
 * Supplies components for a dependency container in one of two modes, chosen by tag. With tag 0,
 * instance is an extractor whose kind picks one app or device attribute: the target SDK, the
 * minimum SDK, the device form factor or the installer package. That attribute comes back as a
 * LibraryVersion under the stored name. Any other tag treats instance as a ComponentRegistration
 * and runs its factory inside a named trace section.
 */
package app.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import app.common.Container;
import app.components.ComponentFactory;
import app.components.ComponentRegistration;
import app.view.KindHolder;

/**
 * The DeviceQualifierFactory class either creates LibraryVersion objects that pair a name with
 * a value read from the app or device, or creates the value of a wrapped registration.
 */
public final class DeviceQualifierFactory implements ComponentFactory {
    /**
     * 0 selects the LibraryVersion path; every other value selects the traced registration path.
     */
    public final int tag;
    public final String name;
    /**
     * For tag 0 this must be a ValueExtractor that is also a KindHolder, and for other tags a
     * ComponentRegistration. A mismatch throws ClassCastException inside create.
     */
    public final Object instance;

    public DeviceQualifierFactory(int tag, Object instance, String name) {
        this.tag = tag;
        this.name = name;
        this.instance = instance;
    }

    /**
     * For tag 0, creates a LibraryVersion with the stored name and a value read from the app or device;
     * otherwise creates the wrapped registration's value inside a trace section.
     *
     * @param container An object that provides access to the app context and dependencies.
     * @return The created object.
     */
    @Override
    public final Object create(Container container) {
        int tag1 = this.tag;
        switch (tag1) {
            case 0: {
                ValueExtractor extractor = (ValueExtractor) this.instance;
                Context context = (Context) container.get(Context.class);
                PackageManager packageManager = context.getPackageManager();
                // Stays empty when the chosen attribute is unavailable, so kinds 13 to 15 never
                // hand a null version to LibraryVersion.
                String version = "";
                switch (((KindHolder) extractor).kind) {
                    case 13: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            version = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    }


                    case 14: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            // minSdkVersion is read only on API 24 and later; older devices report
                            // an empty version.
                            if (Build.VERSION.SDK_INT >= 24) {

                                version = String.valueOf(applicationInfo.minSdkVersion);
                            }
                        }
                        break;
                    }
                    case 15:
                        // Checks run in order and the first match wins, so a device reporting both
                        // the television and watch features counts as "tv".
                        if (packageManager.hasSystemFeature("android.hardware.type.television")) {
                            version = "tv";
                        } else if (packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            version = "watch";
                        } else if (Build.VERSION.SDK_INT >= 23 && packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            version = "auto";
                        } else if (Build.VERSION.SDK_INT >= 26 && packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                            version = "embedded";
                        } else {
                            version = "";
                        }
                        break;
                    default:
                        // Every kind other than 13, 14 and 15 lands here. A null installer package
                        // name leaves the version empty.
                        java.lang.String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            version = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                        break;
                }
                return new LibraryVersion(this.name, version);
            }
            default: {
                ComponentRegistration registration = (ComponentRegistration) this.instance;
                try {
                    // The finally block ends the section even when the factory throws, which keeps
                    // begin and end calls paired on this thread.
                    Trace.beginSection(this.name);
                    return registration.factory.create(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }
}
