package util.random;

import sdk.SdkInfo;
import randomimpl.SecureRandomSource;

public abstract class RandomHolder {

    public static final RandomUtils helper = new RandomUtils();

    /**
     * Set once when the class initialises and shared by every instance; the SDK level is read only
     * at that moment.
     */
    public static final RandomSource source;

    static {
        Integer sdkVersion = SdkInfo.sdkVersion;
        // Only a known SDK level below 34 uses the default source
        source = sdkVersion != null && sdkVersion.intValue() < 34 ? new DefaultRandomSource() : new SecureRandomSource();
    }
}
