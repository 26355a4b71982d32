package app.util;

import kotlin.jvm.functions.Function3;

/**
 * Reads and writes one value type in SharedPreferences: getter(prefs, key, default) and
 * setter(editor, key, value).
 */
public final class PrefAccessor {
    /**
     * Untyped; each accessor casts prefs, key and value to the types its stored value needs.
     */
    public final Function3 getter;
    public final Function3 setter;

    public PrefAccessor(Function3 getter, Function3 setter) {
        this.getter = getter;
        this.setter = setter;
    }
}
