/*
 * Represents the application's single fixed version, 1.9.21, as an integer code used for ordering
 * and equality. The constructor checks each part against 0..255 before packing the parts into one
 * int, so they cannot overlap; CURRENT holds an instance built this way.
 */
package app.util;

import kotlin.ranges.IntRange;

/**
 * Version 1.9.21, compared by a version code built as major * 256 * 256 + minor * 256 + patch.
 *
 * @throws IllegalArgumentException if a version component is out of range 0..255
 */
public final class AppVersion implements Comparable<AppVersion> {

    public static final AppVersion CURRENT = new AppVersion();

    public AppVersion() {
        final int major = 1;
        final int minor = 9;
        final int patch = 21;

        IntRange digitRange = new IntRange(0, 255);
        if (!digitRange.contains(major) || !digitRange.contains(minor) || !digitRange.contains(patch)) {
            throw new IllegalArgumentException("Version components are out of range: 1.9.21");
        }
        // Each part takes one byte: 1 * 65536 + 9 * 256 + 21 = 67861.
        this.versionCode = major * 256 * 256 + minor * 256 + patch;
    }

    public final int versionCode;

    public int compareTo(AppVersion other) {
        // The subtraction cannot overflow because codes stay below 2^24, and its sign gives the
        // order.
        return versionCode - other.versionCode;
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        AppVersion appVersion;
        if (other instanceof AppVersion)
            appVersion = (AppVersion) other;
        else
            appVersion = null;
        if (null == appVersion)
            return false;
        return versionCode == appVersion.versionCode;
    }
    public int hashCode(){
        return versionCode;
    }

    public String toString(){
        return "1.9.21";
    }


}
