package app.prefhistory;

import android.content.SharedPreferences;

import app.util.PrefAccessor;

import java.util.List;

/**
 * A family of typed values, one per list of key parts: the stored key is the base key and the
 * parts joined by the separator.
 */
public final class PrefListProperty {
    public final SharedPreferences preferences;
    public final String baseKey;
    public final Object defaultValue;
    public final String separator;
    public final PrefAccessor accessor;

    public PrefListProperty(SharedPreferences preferences, String baseKey, Object defaultValue, String separator, PrefAccessor accessor) {
        this.preferences = preferences;
        this.baseKey = baseKey;
        this.defaultValue = defaultValue;
        this.separator = separator;
        this.accessor = accessor;
    }

    /**
     * Example: base "h", separator "_", parts ["a", "b"] give "h_a_b". No parts give the base key
     * alone. Parts containing the separator can make two lists share a key.
     */
    public final String key(List<String> parts) {
        StringBuilder sb = new StringBuilder(this.baseKey);
        for (String part : parts) {
            sb.append(this.separator).append(part);
        }
        return sb.toString();
    }
}
