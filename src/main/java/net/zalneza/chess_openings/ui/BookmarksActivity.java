/*
 * Shows the list of bookmarked games and opens a game picked from it. On layouts with a game
 * container, the game appears in a second pane beside the list; otherwise an interstitial is shown
 * through AdManager with an ActionHandler that carries the selection.
 */
package net.zalneza.chess_openings.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import core.GameTextKt;

import app.events.ActionHandler;

import events.GameSelectedEvent;

import net.zalneza.chess_openings.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.gamelist.BookmarkListFragment;
import app.gamelist.GameIdArgsFunction;
import app.gamelist.GameFragment;

import ads.AdManager;

public final class BookmarksActivity extends BaseAppActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!getResources().getBoolean(R.bool.is_large_screen)) {
            // Screens that are not large are locked to portrait; the flag comes from resources, so
            // it depends on the device configuration.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_bookmarks);
        setTitle(R.string.menu_bookmarks);
        // The list is added only on first creation; after recreation the fragment manager restores
        // it, and adding it again would stack a duplicate.
        if (bundle == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            BookmarkListFragment bookmarkListFragment = new BookmarkListFragment();
            transaction.add(R.id.fragment_container_game_list, bookmarkListFragment);
            transaction.commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(GameSelectedEvent gameSelectedEvent) {
        // Whether the game container exists decides between the two-pane path and the single-pane
        // path.
        if (findViewById(R.id.fragment_container_game) != null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            Fragment fragment = new GameFragment();
            GameIdArgsFunction gameIdArgs = new GameIdArgsFunction(gameSelectedEvent.gameId);
            Bundle bundle = new Bundle();
            gameIdArgs.invoke(bundle);
            fragment.setArguments(bundle);

            // Replace rather than add, so each selection swaps out the previously shown game
            // instead of layering fragments.
            transaction.replace(R.id.fragment_container_game, fragment, null);
            transaction.commit();
        }
        else {
            AdManager.showInterstitial(GameTextKt.getAdController(), this, new ActionHandler(this, 2, gameSelectedEvent));
        }
    }
}
