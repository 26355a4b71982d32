/*
 * Writes a duration in seconds to the debug log under the LameUtils tag.
 */
package app.util;

import android.util.Log;

/**
 * Debug logging helpers.
 */
public final class LameUtils {
    public static void logSeconds(double seconds) {
        Log.d("LameUtils", seconds + " s");
    }
}
