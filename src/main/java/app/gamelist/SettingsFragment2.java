package app.gamelist;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import java.util.LinkedHashMap;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;

import app.preferences.PreferenceActionListener;
import app.startup.BaseApplication;
import d.x_2;
import r0.r_2;
import r0.v_2;
import r0.z_2;

public final class SettingsFragment2 extends r_2 implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void l(String rootKey) {
        z_2 preferenceManager = n;
        if (preferenceManager == null) {
            // The preference manager exists only after super.onCreate, so calling earlier fails
            // here.
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        Context context = requireContext();
        // Held true while the screen is inflated and attached, then reset after pending edits are
        // applied.
        preferenceManager.e = true;

        v_2 inflater = new v_2(context, preferenceManager);
        XmlResourceParser parser = context.getResources().getXml(R.xml.preferences);
        PreferenceGroup preferenceScreen;
        try {
            preferenceScreen = inflater.c(parser);
        } finally {
            // The parser is closed even if inflation throws.
            parser.close();
        }

        PreferenceScreen root = (PreferenceScreen) preferenceScreen;
        Preference screen = root;
        screen.k(preferenceManager);
        SharedPreferences.Editor editor = preferenceManager.d;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager.e = false;

        String key = rootKey;
        if (key != null) {
            Preference result = root.y(key);
            // A rootKey must name a nested PreferenceScreen; any other preference or a missing key
            // throws.
            if (!(result instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(androidx.activity.g_2.m("Preference object with key ", rootKey,
                        " is not a PreferenceScreen"));
            }

            screen = result;
        }

        PreferenceScreen newRoot = (PreferenceScreen) screen;
        z_2 manager = n;
        PreferenceGroup oldRoot = manager.g;
        // Only a different root is swapped in; the old root is detached first.
        if (newRoot != oldRoot) {
            if (oldRoot != null) {
                oldRoot.n();
            }

            manager.g = newRoot;
            if (newRoot != null) {
                p = true;
                if (q) {
                    Handler handler = s;
                    // At most one message 1 is queued, so repeated root changes do not queue
                    // duplicates.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }

        Context context2 = BaseApplication.instance;
        ListPreference darkThemePref = (ListPreference) n.g
                .y(context2.getString(R.string.lr_pref_key_dark_mode));
        if (darkThemePref != null) {
            String[] entries = new String[]{context2.getString(R.string.lr_pref_dark_mode_no),
                    context2.getString(R.string.lr_pref_dark_mode_yes)
            };
            darkThemePref.A((CharSequence[]) entries);

            // "light" and "dark" line up index for index with the two labels above.
            String[] entryValues = new String[]{"light", "dark"};
            darkThemePref.g0 = (CharSequence[]) entryValues;

            int nightMode = x_2.n;
            // Night mode 2 selects "dark"; every other value shows "light".
            if (nightMode == 2) {
                String darkValue = "dark";
                darkThemePref.B(darkValue);
            } else {
                String lightValue = "light";
                darkThemePref.B(lightValue);
            }

            PreferenceActionListener onPreferenceChangeListener = new PreferenceActionListener(11, context2);
            darkThemePref.q = onPreferenceChangeListener;
        }

        String languageKey = getString(R.string.pref_key_opening_names_language);
        Preference languagePreference = null;

        z_2 preferenceManager2 = n;
        // Each level is checked for null so a missing screen or key leaves the list untouched.
        if (preferenceManager2 != null) {
            PreferenceGroup screen1 = preferenceManager2.g;
            if (screen1 != null) {
                languagePreference = screen1.y(languageKey);
            }
        }

        ListPreference languageListPreference = (ListPreference) languagePreference;
        if (languageListPreference != null) {
            LinkedHashMap map = App.LANGUAGES;
            // Labels come from the map's values and stored values from its keys; as a
            // LinkedHashMap both follow insertion order, so they stay paired.
            Object[] array = map.values().toArray(new String[0]);
            Object value = (CharSequence[]) array;
            languageListPreference.A((CharSequence[]) value);

            array = map.keySet().toArray(new String[0]);
            languageListPreference.g0 = (CharSequence[]) array;
        }

    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String openingNamesKey = getString(R.string.pref_key_opening_names_language);
        // Only a change of the opening-names language reloads names; other keys are ignored.
        if (f3.n_2.d(key, openingNamesKey)) {
            BaseApplication instance = BaseApplication.instance;
            App app = (App) instance;
            app.reloadOpeningNames();
        }
    }

    /**
     * Registers this fragment for shared preference changes.
     */
    @Override
    public final void onStart() {
        super.onStart();

        // Registered on start and removed on stop, so changes made while stopped are not reported
        // here.
        SharedPreferences preferences = null;
        z_2 preferenceManager = n.g.n;
        if (preferenceManager != null) {
            preferences = preferenceManager.d();
        }

        if (preferences != null) {
            preferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * Unregisters this fragment from shared preference changes.
     */
    @Override
    public final void onStop() {
        super.onStop();

        SharedPreferences preferences = null;
        z_2 preferenceManager = n.g.n;
        if (preferenceManager != null) {
            preferences = preferenceManager.d();
        }

        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }
}
