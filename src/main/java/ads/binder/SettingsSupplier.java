/*
 * Reads a JSON string from shared preferences. Kind 0 selects app_settings_json and any other kind
 * selects flag_configuration, and "{}" is returned when the key is absent.
 */
package ads.binder;

import android.content.SharedPreferences;

public final class SettingsSupplier implements Getter {
    public final int kind;
    public final SharedPreferences preferences;

    public SettingsSupplier(SharedPreferences preferences, int kind) {
        this.kind = kind;
        this.preferences = preferences;
    }

    @Override
    public final Object getAsResult() {
        return this.preferences.getString(
            switch (kind) {
                case 0 -> "app_settings_json";
                default -> "flag_configuration";
            }
            , "{}");
    }
}
