/*
 * Handles successful game API responses by storing each game in the local game cache before the
 * data is passed on to the listener. Each game is stored under its id with its serialized form,
 * replacing any existing row with that id. The listener is called only after the write returns,
 * and errors are handled by ApiCallback.
 */
package app.openings;


import kotlin.collections.CollectionsKt;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.zalneza.chess_openings.api.ApiGame;
import net.zalneza.chess_openings.api.ApiGameList;
import net.zalneza.chess_openings.api.ApiUtils;
import net.zalneza.dao.game_cache.GameCacheDao;
import net.zalneza.dao.game_cache.GameCacheEntry;

public final class GameCacheSaver extends ApiCallback {
    public final int mode;
    public final ApiClientHolder apiHolder;

    // Mode 0 caches a single game, any other mode caches a whole game list.
    public final void onSuccess(Object data) {
        int mode = this.mode;
        ResultCallback callback = this.listener;
        ApiClientHolder apiClientHolder = this.apiHolder;
        switch (mode) {
            case 0:
                ApiGame apiGame = (ApiGame) data;
                // The body must be an ApiGame, or the cast throws before anything is stored.
                apiClientHolder.database.insertOrReplace(new GameCacheEntry(Long.valueOf(apiGame.getId()), ApiUtils.INSTANCE.serialize((ApiGame) data)));
                callback.onSuccess(data);
                break;
            default:
                ApiGameList apiGameList = (ApiGameList) data;
                GameCacheDao database = apiClientHolder.database;
                List gameList = apiGameList.getGames();
                // Presizes the list to the number of games, or to 10 when the list is not a
                // Collection.
                ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(gameList, 10));
                Iterator iterator = gameList.iterator();
                while (iterator.hasNext()) {
                    ApiGame game = (ApiGame) iterator.next();
                    entries.add(new GameCacheEntry(Long.valueOf(game.getId()), ApiUtils.INSTANCE.serialize(game)));
                }
                // All entries are written in a single transaction. An empty game list writes
                // nothing and still reaches the listener.
                database.insertOrReplaceInTx(entries);
                callback.onSuccess(apiGameList);
                break;
        }
    }

    public GameCacheSaver(ResultCallback listener, ApiClientHolder apiClientHolder, int mode) {
        super(listener);
        this.mode = mode;
        this.apiHolder = apiClientHolder;
    }
}
