package app.startup;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

import java.util.Random;

/**
 * This install's random number in [0, 1), drawn once and kept in the "_lrrc" preferences; it
 * picks the bucket RemoteConfigFetcher sends to the server.
 */
public final class BucketInitializer implements Function0 {
    public final BaseApplication app;

    public BucketInitializer(BaseApplication app) {
        this.app = app;
    }

    @Override
    public final Object invoke() {
        SharedPreferences prefs = this.app.getSharedPreferences("_lrrc", 0);
        // -1 marks a value never drawn, since nextFloat never returns a negative.
        float value = prefs.getFloat("__lrrc_bucket", -1f);
        if (value < 0f) {
            value = new Random().nextFloat();
            // Stored once, so later launches keep the same bucket.
            prefs.edit().putFloat("__lrrc_bucket", value).apply();
        }
        return value;
    }
}
