/*
 * Hosts a single game screen for the game id passed in the "GID" extra.
 */
package net.zalneza.chess_openings.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import net.zalneza.chess_openings.R;

import app.gamelist.GameIdArgsFunction;
import app.gamelist.GameFragment;

public final class GameActivity extends BaseAppActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fragment_with_ad);
        // -1 is the fallback when the extra is absent; any negative id, whether missing or passed
        // in, ends in the RuntimeException below, even on recreation.
        long gameId = getIntent().getLongExtra("GID", -1);
        if (gameId >= 0) {
            // The game fragment is added only on first creation; a recreated activity keeps the
            // fragment the system restores.
            if (bundle == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment = new GameFragment();
                GameIdArgsFunction gameIdArgs = new GameIdArgsFunction(gameId);
                Bundle bundle2 = new Bundle();
                gameIdArgs.invoke(bundle2);
                fragment.setArguments(bundle2);

                transaction.add(R.id.fragment_container, fragment, null);
                transaction.commit();
                return;
            }
            return;
        }
        throw new RuntimeException("GID not specified");
    }
}
