package app.preferences;

import androidx.preference.Preference;

import app.startup.BaseApplication;

/**
 * A preference change handler chosen by kind. Kind 11 (the dark mode list) applies the chosen
 * value, "light" or "dark", at once.
 */
public final class PreferenceActionListener implements Preference.OnPreferenceChangeListener {

    public final int kind;
    public final Object target;

    public PreferenceActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Other kinds do nothing.
        if (kind == 11) {
            ((BaseApplication) target).applyDarkMode((String) newValue);
        }
        // Returning true lets the preference store the new value.
        return true;
    }
}
