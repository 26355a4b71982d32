package net.zalneza.dao.bookmarks;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

import java.util.Map;

import app.cache.c_2;

import p4.a_2;

public class DaoSession extends AbstractDaoSession {

	private final a_2 bookmarksDaoConfig;
	
	private final BookmarksDao bookmarksDao;

	public DaoSession(SQLiteDatabase db, c_2 cacheMode,
			Map<Class<? extends AbstractDao<?, ?>>, a_2> daoConfigMap) {
		super(db);

		// Each session copies the shared config, so the cache mode it sets stays local to this
		// session.
		bookmarksDaoConfig = new a_2(daoConfigMap.get(BookmarksDao.class));
		bookmarksDaoConfig.a(cacheMode);
		bookmarksDao = new BookmarksDao(bookmarksDaoConfig, this);

		registerDao(Bookmark.class, bookmarksDao);
	}
	
	public void clear() {
		// Empties this session's cached entities; the rows in the database stay as they are.
		bookmarksDaoConfig.v.clear();
	}

	public BookmarksDao getBookmarksDao() {
		return bookmarksDao;
	}
	
}
