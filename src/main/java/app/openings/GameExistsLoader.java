package app.openings;

import functions.Initializer;

import java.util.LinkedHashMap;

import app.startup.BaseApplication;

import de.greenrobot.dao.AbstractDao;

import lambdas.FunctionBase;

import net.zalneza.chess_openings.App;

public final class GameExistsLoader extends FunctionBase implements Initializer {
    public final long gameId;

    public GameExistsLoader(long gameId) {
        super(0);
        this.gameId = gameId;
    }

    @Override
    public final Object invoke() {
        LinkedHashMap map = App.sharedMap;
        AbstractDao dao = ((App) BaseApplication.instance).gameDao;
        return dao.load(gameId) != null;
    }
}
