package app.gamelist;

import android.content.Context;
import android.view.View;

import net.zalneza.chess_openings.api.ApiGame;
import net.zalneza.dao.bookmarks.Bookmark;

import store.StoreUtils;

/**
 * Click listener that dispatches on its type: 0 passes the bookmark of a BookmarkViewHolder to its listener,
 * 1 passes the game of a GameViewHolder to its listener, anything else hands the context's package name to StoreLinks.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 expects a BookmarkViewHolder and type 1 a GameViewHolder as target; any other
        // type requires a Context, or the cast fails.
        switch (type) {
            case 0:
                BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) target;

                kotlin.jvm.functions.Function1 listener = bookmarkViewHolder.listener;
                Bookmark bookmark = bookmarkViewHolder.bookmark;

                listener.invoke(bookmark);
                break;
            case 1:
                GameViewHolder gameViewHolder = (GameViewHolder) target;
                listener = gameViewHolder.listener;
                ApiGame game = gameViewHolder.game;

                listener.invoke(game);
                break;
            default:
                // The context's own package name is passed, so the store page opened is this
                // app's.
                Context context = (Context) target;
                String packageName = context.getPackageName();
                StoreUtils.openStore(context, packageName, null);
                break;
        }
    }
}
