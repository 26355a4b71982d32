/*
 * Receives the result of a bookmark toggle for a GameFragment that it holds weakly. On success it
 * stores the new saved flag in the fragment, refreshes its menu and, if asked, shows an added or
 * removed toast. On error it prints the stack trace and, if asked, toasts the error message.
 */
package app.gamelist;

import android.widget.Toast;

import java.lang.ref.WeakReference;

import net.zalneza.chess_openings.R;

import app.openings.ResultCallback;

public final class BookmarkToggleCallback implements ResultCallback {

    public final WeakReference fragmentRef;
    public final boolean showToast;

    public BookmarkToggleCallback(GameFragment fragment, boolean showToast) {
        this.showToast = showToast;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a Boolean; true means the game is now bookmarked.
        boolean isSaved = ((Boolean) result).booleanValue();
        GameFragment fragment = (GameFragment) this.fragmentRef.get();

        // isAdded skips a fragment that was detached while the toggle ran, since its getContext
        // would then return null.
        if (fragment != null && fragment.isAdded()) {
            fragment.bookmarked = isSaved;
            fragment.updateMenuItems();

            if (this.showToast) {
                int messageRes = isSaved ? R.string.bookmark_added_message : R.string.bookmark_removed_message;
                Toast.makeText(fragment.getContext(), messageRes, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        error.printStackTrace();
        GameFragment fragment = (GameFragment) this.fragmentRef.get();
        // A failed toggle leaves the state as it was and tells the user why.
        if (this.showToast && fragment != null && fragment.isAdded()) {
            Toast.makeText(fragment.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
