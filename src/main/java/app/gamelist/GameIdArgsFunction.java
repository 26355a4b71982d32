package app.gamelist;

import android.os.Bundle;

/**
 * Puts the game id into the given bundle under the "GID" key.
 */
public final class GameIdArgsFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final long gameId;

    public GameIdArgsFunction(long gameId) {
        super(1);
        this.gameId = gameId;
    }

    @Override
    public final Object invoke(Object params) {
        Bundle bundle = (Bundle) params;
        // The id is stored under "GID", so the reader must use the same key.
        bundle.putLong("GID", this.gameId);
        return kotlin.Unit.INSTANCE;
    }
}
