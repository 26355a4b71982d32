/*
 * Shows the games for one node, given by the "NID" extra, with a game count passed in "GC", and
 * reacts to two bus events. A GameSelectedEvent opens the game in a side pane when the layout has
 * one; otherwise it goes through an interstitial with an ActionHandler. A GameCountEvent writes
 * the shown range and the total into the action bar subtitle.
 */
package net.zalneza.chess_openings.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.text.NumberFormat;

import core.GameTextKt;

import app.events.ActionHandler;

import events.GameCountEvent;
import events.GameSelectedEvent;

import net.zalneza.chess_openings.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.gamelist.GameIdArgsFunction;
import app.gamelist.GameFragment;
import app.gamelist.GameIdsBundler;
import app.gamelist.GameListFragment;

import ads.AdManager;

import androidx.appcompat.app.ActionBar;

public final class GameListActivity extends BaseAppActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Screens that are not large are locked to portrait, as in the bookmarks screen.
        if (!getResources().getBoolean(R.bool.is_large_screen)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_game_list);
        int nodeId = getIntent().getIntExtra("NID", -1);
        // GC defaults to 0 and is passed on unchecked; only NID is required, and a negative or
        // missing one throws below.
        int gameCount = getIntent().getIntExtra("GC", 0);
        if (nodeId >= 0) {
            // Adding only when there is no saved state keeps a single list fragment across
            // recreation.
            if (bundle == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                GameListFragment gameListFragment = new GameListFragment();
                GameIdsBundler gameIdsBundler = new GameIdsBundler(nodeId, gameCount);
                Bundle bundle2 = new Bundle();
                gameIdsBundler.invoke(bundle2);
                gameListFragment.setArguments(bundle2);
                transaction.add(R.id.fragment_container_game_list, gameListFragment, null);
                transaction.commit();
                return;
            }
            return;
        }
        throw new RuntimeException("NID not specified");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(GameSelectedEvent gameSelectedEvent) {
        // Two-pane layouts have this container, and the selected game replaces whatever game it
        // showed before.
        if (findViewById(R.id.fragment_container_game) != null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            Fragment fragment = new GameFragment();
            GameIdArgsFunction gameIdArgs = new GameIdArgsFunction(gameSelectedEvent.gameId);
            Bundle bundle = new Bundle();
            gameIdArgs.invoke(bundle);
            fragment.setArguments(bundle);

            transaction.replace(R.id.fragment_container_game, fragment, null);
            transaction.commit();
        }
        else {
            // Single-pane layouts take this path, with 3 passed to ActionHandler along with the
            // selection.
            AdManager.showInterstitial(GameTextKt.getAdController(), this, new ActionHandler(this, 3, gameSelectedEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(GameCountEvent gameCountEvent) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The range bounds are boxed for the format string, while the total goes through the
            // default-locale NumberFormat, so 12345 shows as "12,345" in an English locale.
            // Nothing happens when there is no action bar.
            actionBar.setSubtitle(getString(R.string.gamelist_subtitle_fmt, Integer.valueOf(gameCountEvent.rangeStart), Integer.valueOf(gameCountEvent.rangeEnd), NumberFormat.getInstance().format(gameCountEvent.totalCount)));
        }
    }
}
