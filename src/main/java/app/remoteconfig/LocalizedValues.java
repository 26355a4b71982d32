package app.remoteconfig;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote texts given per language, as a JSON object such as {"en": "...", "de": "..."}.
 */
public final class LocalizedValues {

    /**
     * The entry for the device language, else the English one; null when the value is unset,
     * not JSON, or has neither.
     */
    public static String localizedString(ConfigSource config, Context context, String key) {
        String value = config.getString(key);
        // An empty string is treated like an unset key.
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            JSONObject texts = new JSONObject(value);
            // Only the language part is matched, so "pt-BR" and "pt-PT" both look up "pt".
            String language = context.getResources().getConfiguration().locale.getLanguage();
            // On a "de" device, {"en": "Hi"} gives "Hi"; without "en" the result is null.
            return texts.has(language) ? texts.getString(language) : texts.optString("en", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
