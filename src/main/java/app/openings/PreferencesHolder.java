/*
 * Keeps a context together with the default shared preferences for it, which are fetched once at
 * construction.
 */
package app.openings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferencesHolder {
    public final SharedPreferences preferences;
    public final Context context;

    public PreferencesHolder(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
