/*
 * Builds the settings screen from the preferences XML, optionally rooted at a nested screen. It
 * then fills two list preferences in code: a light/dark theme choice seeded from the app's default
 * night mode, and an opening-name language choice built from the app's language map. While the
 * fragment is started it listens to shared preference changes and reloads the app dictionary when
 * the language key changes.
 */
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
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

public final class SettingsPreferenceFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceManager = getPreferenceManager();
        // Inflation needs the PreferenceManager that the base class's onCreate sets up.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        Context context = requireContext();

        XmlResourceParser parser = context.getResources().getXml(R.xml.preferences);
        PreferenceGroup preferenceScreen;
        // The finally block closes the parser whether inflation succeeds or throws.
        try {
            preferenceScreen = preferenceManager.inflateFromResource(context, R.xml.preferences, null);
        } finally {
            parser.close();
        }

        PreferenceScreen root = (PreferenceScreen) preferenceScreen;
        Preference screen = root;

        String key = rootKey;
        // A rootKey must name a nested PreferenceScreen; a missing key or a plain preference
        // throws IllegalArgumentException.
        if (key != null) {
            Preference result = root.findPreference(key);
            if (!(result instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey
                        + " is not a PreferenceScreen");
            }

            screen = result;
        }

        PreferenceScreen newRoot = (PreferenceScreen) screen;
        PreferenceGroup oldRoot = getPreferenceScreen();
        // The old root is detached only when the screen actually changes, so setting the same
        // screen again does nothing.
        if (newRoot != oldRoot) {
            if (oldRoot != null) {
                oldRoot.onDetached();
            }

            setPreferenceScreen(newRoot);
        }

        Context context2 = BaseApplication.instance;
        ListPreference darkThemePref = (ListPreference) getPreferenceScreen()
                .findPreference(context2.getString(R.string.lr_pref_key_dark_mode));
        if (darkThemePref != null) {
            String[] entries = new String[]{context2.getString(R.string.lr_pref_dark_mode_no),
                    context2.getString(R.string.lr_pref_dark_mode_yes)
            };
            // Entries and entry values pair by index: the first label goes with light and the
            // second with dark.
            darkThemePref.setEntries((CharSequence[]) entries);

            String[] entryValues = new String[]{"light", "dark"};
            darkThemePref.setEntryValues((CharSequence[]) entryValues);

            int nightMode = AppCompatDelegate.getDefaultNightMode();
            // 2 is AppCompatDelegate.MODE_NIGHT_YES; every other mode, follow-system included,
            // shows as light.
            if (nightMode == 2) {
                String darkValue = "dark";
                darkThemePref.setValue(darkValue);
            } else {
                String lightValue = "light";
                darkThemePref.setValue(lightValue);
            }

            PreferenceActionListener onPreferenceChangeListener = new PreferenceActionListener(11, context2);
            darkThemePref.setOnPreferenceChangeListener(onPreferenceChangeListener);
        }

        // The language preference is looked up on the manager's screen. If there is no manager, no
        // screen or no matching key, the list keeps its inflated entries.
        String languageKey = getString(R.string.pref_key_opening_names_language);
        Preference languagePreference = null;

        PreferenceManager preferenceManager2 = getPreferenceManager();
        if (preferenceManager2 != null) {
            PreferenceGroup screen1 = preferenceManager2.getPreferenceScreen();
            if (screen1 != null) {
                languagePreference = screen1.findPreference(languageKey);
            }
        }

        ListPreference languageListPreference = (ListPreference) languagePreference;
        if (languageListPreference != null) {
            // LinkedHashMap keeps insertion order, so the values and keys arrays line up index by
            // index as labels and stored values; an empty map leaves the list with no entries.
            LinkedHashMap map = App.languageNames;
            Object[] array = map.values().toArray(new String[0]);
            Object value = (CharSequence[]) array;
            languageListPreference.setEntries((CharSequence[]) value);

            array = map.keySet().toArray(new String[0]);
            languageListPreference.setEntryValues((CharSequence[]) array);
        }

    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String openingNamesKey = getString(R.string.pref_key_opening_names_language);
        // areEqual accepts a null key; only the opening-names language key triggers a dictionary
        // reload.
        if (kotlin.jvm.internal.Intrinsics.areEqual(key, openingNamesKey)) {
            BaseApplication instance = BaseApplication.instance;
            App app = (App) instance;
            app.loadDictionary();
        }
    }

    /**
     * Registers this fragment for shared preference changes.
     */
    @Override
    public final void onStart() {
        // Registering here and unregistering in onStop keeps the listener active only between
        // start and stop.
        super.onStart();

        SharedPreferences preferences = null;
        PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager != null) {
            preferences = preferenceManager.getSharedPreferences();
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
        PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager != null) {
            preferences = preferenceManager.getSharedPreferences();
        }

        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }
}
