/*
 * Three shared PrefAccessor instances, one each for boolean, int and long. Each pairs a
 * SharedPreferences getter with the matching Editor putter. The casts expect a String key and a
 * default or value boxed as the matching type, and any other type throws ClassCastException.
 */
package app.prefadapters;

import android.content.SharedPreferences;

import app.util.PrefAccessor;

/**
 * The accessors for the value types AppPreferences stores.
 */
public final class PrefAdapters {
    public static final PrefAccessor BOOLEAN = new PrefAccessor(
            (prefs, key, def) -> ((SharedPreferences) prefs).getBoolean((String) key, (Boolean) def),
            (editor, key, value) -> ((SharedPreferences.Editor) editor).putBoolean((String) key, (Boolean) value));
    public static final PrefAccessor INT = new PrefAccessor(
            (prefs, key, def) -> ((SharedPreferences) prefs).getInt((String) key, (Integer) def),
            (editor, key, value) -> ((SharedPreferences.Editor) editor).putInt((String) key, (Integer) value));
    public static final PrefAccessor LONG = new PrefAccessor(
            (prefs, key, def) -> ((SharedPreferences) prefs).getLong((String) key, (Long) def),
            (editor, key, value) -> ((SharedPreferences.Editor) editor).putLong((String) key, (Long) value));
}
