/*
 * Small stream and map helpers. The last two forward directly to the Kotlin standard library.
 */
package common;

import android.content.res.AssetManager;

import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Utilities {

    // Copies an asset to a file, replacing what the file held.
    public static void copyAssetTo(AssetManager assets, String assetPath, File target) throws IOException {
        // Each stream is closed in its own finally block, output before input. A failed copy or a
        // failed output close still closes the asset stream.
        InputStream input = assets.open(assetPath);
        try {
            FileOutputStream output = new FileOutputStream(target);
            try {
                ByteStreamsKt.copyTo(input, output, 8192);
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    /**
     * Closes the resource. When cause is non-null, a failure during close is added to cause as
     * suppressed instead of replacing it.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
