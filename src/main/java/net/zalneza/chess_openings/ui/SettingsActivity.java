/*
 * Shows the settings screen by placing a preference fragment into the shared fragment container
 * layout.
 */
package net.zalneza.chess_openings.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.zalneza.chess_openings.R;
import net.zalneza.commonlib.ui.LRActivity;

import app.gamelist.SettingsPreferenceFragment;

public final class SettingsActivity extends LRActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fragment_no_ad);
        // This replace has no savedInstanceState check, so it runs on every onCreate, and a
        // restored settings fragment is replaced by a new one.
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_container, new SettingsPreferenceFragment(), (String) null);
        transaction.commit();
    }
}
