package store;

import android.content.Context;

import app.startup.BaseApplication;
import functions.Initializer;
import lambdas.BaseLambda;
import preference.PreferenceNames;

public final class PrefsSupplier extends BaseLambda implements Initializer {
    public static final PrefsSupplier INSTANCE = new PrefsSupplier(0);

    public PrefsSupplier(int i) {
        super(i);
    }

    /**
     * Opens the default-named preferences in mode 0, which is MODE_PRIVATE. It uses the
     * application context, so no activity is held.
     */
    @Override
    public final Object get() {
        Context applicationContext = BaseApplication.Companion.getApplicationContext();
        return applicationContext.getSharedPreferences(PreferenceNames.defaultName(applicationContext), 0);
    }
}
