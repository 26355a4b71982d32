/*
 * Hosts the quiz screen. On first creation it places one quiz fragment into the shared fragment
 * container, and it supplies no title text.
 */
package net.zalneza.chess_openings.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.gamelist.QuizFragment;

import net.zalneza.chess_openings.R;

public final class QuizActivity extends BaseAppActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_no_ad);


        // Skipped on recreation, when the fragment manager restores the existing quiz fragment and
        // adding another would duplicate it.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fragment_container, new QuizFragment(), (String) null);
            transaction.commit();
        }
    }

    @Override
    public final String getTitleText() {
        return null;
    }

}
