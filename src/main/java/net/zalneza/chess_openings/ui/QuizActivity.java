package net.zalneza.chess_openings.ui;

import android.os.Bundle;

import androidx.fragment.app.a_2;
import androidx.fragment.app.u0_2;

import app.gamelist.QuizFragment;

import net.zalneza.chess_openings.R;

public final class QuizActivity extends BaseAppActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_no_ad);


        // Only on first creation; on recreation the fragment manager restores the quiz fragment,
        // so adding it again would duplicate it.
        if (savedInstanceState == null) {
            final u0_2 fm = F.a();
            a_2 transaction = new a_2(fm);
            transaction.d(R.id.fragment_container, new QuizFragment(), (String) null);
            transaction.f(false);
        }
    }

    @Override
    public final String getTitleText() {
        return null;
    }

}
