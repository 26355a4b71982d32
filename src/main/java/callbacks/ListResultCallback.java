/*
 * Hands the result of a list load to the fragment that asked for it, chosen by mode, and switches
 * that fragment between its empty, results and error states.
 */
package callbacks;

import app.gamelist.BookmarkListFragment;
import app.gamelist.DisplayState;
import app.gamelist.GameListFragment;
import app.gamelist.LoadState;
import app.openings.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import net.zalneza.chess_openings.api.ApiGameList;

/**
 * Result callback of two lists, chosen by mode: 0 delivers the bookmarks to a weakly held
 * BookmarkListFragment, 2 delivers a page of games from the server to a GameListFragment.
 */
public final class ListResultCallback implements ResultCallback {

    public final int mode;
    public final Object target;

    public ListResultCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0: {
                // In mode 0 the fragment is held only weakly, so a result that arrives after the
                // fragment is gone is dropped.
                BookmarkListFragment fragment = (BookmarkListFragment) ((WeakReference) this.target).get();
                if (fragment == null) {
                    return;
                }
                List bookmarks = (List) result;
                fragment.adapter.bookmarks = bookmarks;
                fragment.adapter.notifyDataSetChanged();
                // An empty bookmark list shows the Empty state rather than a blank list.
                fragment.showState(bookmarks.isEmpty() ? DisplayState.Empty : DisplayState.DisplayResults);
                return;
            }
            // Every mode other than 0 casts target to GameListFragment directly and holds it
            // strongly. Mode 2 and any other value take this path.
            default: {
                GameListFragment fragment = (GameListFragment) this.target;
                ApiGameList gameList = (ApiGameList) result;
                fragment.gameList = gameList;
                // hasMore comes from the server page and tells the fragment whether another page
                // can be requested.
                fragment.hasMore = gameList.getHasMorePages();
                fragment.adapter.setGames(gameList.getGames());
                fragment.setState(gameList.getGames().isEmpty() ? LoadState.Empty : LoadState.DisplayResults);
                return;
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        switch (this.mode) {
            case 0: {
                // A failed bookmark load shows the empty list. A failed game load shows the Error
                // state instead.
                BookmarkListFragment fragment = (BookmarkListFragment) ((WeakReference) this.target).get();
                if (fragment != null) {
                    fragment.showState(DisplayState.Empty);
                }
                return;
            }
            default:
                ((GameListFragment) this.target).setState(LoadState.Error);
                return;
        }
    }
}
