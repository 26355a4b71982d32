/*
 * Gives one session its own GameCacheDao. The constructor clones the master's registered config,
 * sets an identity scope of the chosen mode on the clone, and registers the DAO for
 * GameCacheEntry.
 */
package net.zalneza.dao.game_cache;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

	private final GameCacheDao gameCacheDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType cacheMode,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// Cloning keeps this session's identity scope off the config shared in DaoMaster, so
		// sessions do not share cached entities.
		DaoConfig gameCacheDaoConfig = daoConfigMap.get(GameCacheDao.class).clone();
		gameCacheDaoConfig.initIdentityScope(cacheMode);
		gameCacheDao = new GameCacheDao(gameCacheDaoConfig, this);

		registerDao(GameCacheEntry.class, gameCacheDao);
	}

	public GameCacheDao getGameCacheDao() {
		return gameCacheDao;
	}
}
