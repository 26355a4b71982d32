/*
 * Checks whether the bookmarks DAO holds a row with the given id and returns a boxed Boolean. As a
 * Function0 it can run as background work.
 */
package app.openings;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

import app.startup.BaseApplication;

import de.greenrobot.dao.AbstractDao;

import kotlin.jvm.internal.Lambda;

import net.zalneza.chess_openings.App;

public final class GameExistsLoader extends Lambda implements Function0 {
    public final long gameId;

    public GameExistsLoader(long gameId) {
        super(0);
        this.gameId = gameId;
    }

    @Override
    public final Object invoke() {
        AbstractDao dao = ((App) BaseApplication.instance).bookmarksDao;
        return dao.load(gameId) != null;
    }
}
