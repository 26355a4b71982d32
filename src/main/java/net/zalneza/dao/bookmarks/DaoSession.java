/*
 * Gives one session its own BookmarksDao, built from a copy of the master's config with an
 * identity scope of the requested mode; clear() empties that scope's cached entities.
 */
package net.zalneza.dao.bookmarks;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

import java.util.Map;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

	private final DaoConfig bookmarksDaoConfig;
	
	private final BookmarksDao bookmarksDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType cacheMode,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// Cloning keeps this session's identity scope apart from those of other sessions made by
		// the same master.
		bookmarksDaoConfig = daoConfigMap.get(BookmarksDao.class).clone();
		bookmarksDaoConfig.initIdentityScope(cacheMode);
		bookmarksDao = new BookmarksDao(bookmarksDaoConfig, this);

		registerDao(Bookmark.class, bookmarksDao);
	}
	
	public void clear() {
		bookmarksDaoConfig.getIdentityScope().clear();
	}

	public BookmarksDao getBookmarksDao() {
		return bookmarksDao;
	}
	
}
