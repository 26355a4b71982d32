package net.zalneza.chess_openings.ui;

import android.os.Bundle;

import androidx.fragment.app.a_2;
import androidx.fragment.app.u0_2;

import net.zalneza.chess_openings.R;
import net.zalneza.commonlib.ui.LRActivity;

import app.gamelist.SettingsFragment2;

public final class SettingsActivity extends LRActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fragment_no_ad);
        // There is no savedInstanceState check, so this runs on every creation, including
        // recreation after a configuration change.
        final u0_2 fm = F.a();
        a_2 transaction = new a_2(fm);
        transaction.d(R.id.fragment_container, new SettingsFragment2(), (String) null);
        transaction.f(false);
    }
}
