/*
 * Decides whether the installed com.android.vending package is new enough, by reading its
 * versionCode through the package helper and comparing it with a fixed minimum. A missing helper,
 * or any exception during the lookup, is logged and answered with false.
 */
package app.measurement;

import app.packages.PackageInfoProvider;
import app.receiver.HelperHolder;

public final class InstallReferrerChecker {

    public final MeasurementRuntime measurement;

    public InstallReferrerChecker(RuntimeConfig configuration) {
        this.measurement = configuration.runtime;
    }

    public final boolean isCompatible() {
        NativeAdImageProxy logger;
        MeasurementRuntime measurement = this.measurement;
        int versionCode;
        try {
            PackageInfoProvider helper = HelperHolder.getHelper(measurement.context);
            if (helper == null) {
                logger = measurement.logger;
                MeasurementRuntime.checkLogger(logger);
                logger.statusLogger.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            versionCode = helper.getPackageInfo(128, "com.android.vending").versionCode;
        } catch (Exception e) {
            logger = measurement.logger;
            MeasurementRuntime.checkLogger(logger);
            logger.statusLogger.logWithArg(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
        // Lowest Play Store version code accepted for Install Referrer
        return versionCode >= 80837300;
    }
}
