/*
 * Zero-argument Kotlin function object that returns the default SharedPreferences for the
 * application context. The context is taken from the BaseApplication singleton on each invoke, and
 * one INSTANCE is shared.
 */
package store;

import android.content.Context;

import app.startup.BaseApplication;
import androidx.preference.PreferenceManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrefsSupplier extends Lambda implements Function0 {
    public static final PrefsSupplier INSTANCE = new PrefsSupplier(0);

    /**
     * The int passed to Lambda is the function's arity; INSTANCE passes 0, which matches
     * Function0.
     */
    public PrefsSupplier(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        // BaseApplication.instance must already be set when invoke runs, or this line throws a
        // NullPointerException.
        Context applicationContext = BaseApplication.instance.getApplicationContext();
        return PreferenceManager.getDefaultSharedPreferences(applicationContext);
    }
}
