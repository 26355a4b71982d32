/*
 * Kotlin function object for list clicks. Type 0 takes a Bookmark and posts a GameSelectedEvent
 * with its game id; any other type takes an ApiGame and posts that game's id.
 */
package app.gamelist;

import net.zalneza.chess_openings.api.ApiGame;
import net.zalneza.dao.bookmarks.Bookmark;

import core.GameTextKt;
import events.GameSelectedEvent;

/**
 * Function reference for item clicks of the bookmark list (type 0) and the game list (type 1);
 * posts the id of the clicked game.
 */
public final class ItemClickFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public final int type;

    public ItemClickFunction(int type, Object receiver) {
        // The reference metadata names the target method and its JVM signature:
        // GameListFragment.onListItemClick for type 1, BookmarkListFragment.onItemClick for any
        // other type.
        super(1, receiver, type != 1 ? BookmarkListFragment.class : GameListFragment.class,
                type != 1 ? "onItemClick" : "onListItemClick", type != 1 ?
                        "onItemClick(Lnet/zalneza/dao/bookmarks/Bookmark;)V" :
                        "onListItemClick(Lnet/zalneza/chess_openings/api/ApiGame;)V", 0);
        this.type = type;
    }

    @Override
    public final Object invoke(Object param) {
        // Returns Unit in every case, as a Kotlin Function1 for a void method does.
        kotlin.Unit result = kotlin.Unit.INSTANCE;

        switch (type) {
            case 0:
                Bookmark bookmark = (Bookmark) param;

                GameTextKt.getEventBus().post(new GameSelectedEvent(bookmark.getGameId()));
                break;
            default:
                ApiGame game = (ApiGame) param;

                GameTextKt.getEventBus().post(new GameSelectedEvent(game.getId()));
                break;
        }

        return result;
    }
}
