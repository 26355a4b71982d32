package app.gamelist;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Puts the node id under "NID" and its game count under "GC" into the given bundle, the
 * arguments GameListFragment reads.
 */
public final class GameIdsBundler extends Lambda implements Function1 {

    public final int nodeId;
    public final int gameCount;

    public GameIdsBundler(int nodeId, int gameCount) {
        // Arity 1: invoke takes exactly one argument, the bundle being filled.
        super(1);
        this.nodeId = nodeId;
        this.gameCount = gameCount;
    }

    @Override
    public final Object invoke(Object params) {
        // Any argument other than a Bundle fails this cast.
        Bundle bundle = (Bundle) params;
        bundle.putInt("NID", this.nodeId);
        bundle.putInt("GC", this.gameCount);
        return Unit.INSTANCE;
    }
}
