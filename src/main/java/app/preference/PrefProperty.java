/*
 * Reads and writes one SharedPreferences entry through a PrefAccessor. getValue passes the key and
 * default to the accessor's getter. set opens an editor, lets the setter write the value under the
 * key, and applies the edit.
 */
package app.preference;

import android.content.SharedPreferences;

import app.util.PrefAccessor;

/**
 * One typed value stored under a key, with a default when it was never written.
 */
public final class PrefProperty {
    public final SharedPreferences preferences;
    public final String key;
    public final Object defaultValue;
    public final PrefAccessor accessor;

    public PrefProperty(SharedPreferences preferences, String key, Object defaultValue, PrefAccessor accessor) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.accessor = accessor;
    }

    public final Object getValue() {
        return this.accessor.getter.invoke(this.preferences, this.key, this.defaultValue);
    }

    public final Object get() {
        return getValue();
    }

    public final void set(Object value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        this.accessor.setter.invoke(editor, this.key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getValue right after set already sees the new value.
        editor.apply();
    }
}
