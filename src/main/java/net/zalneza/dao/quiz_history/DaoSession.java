/*
 * Creates the QuizHistoryDao of one session. The constructor clones the master's registered
 * config, gives the clone an identity scope in the chosen cache mode, and registers the DAO for
 * QuizHistory entities.
 */
package net.zalneza.dao.quiz_history;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

	private final QuizHistoryDao quizHistoryDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType cacheMode,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// The clone keeps this session's identity scope separate from the config shared through
		// DaoMaster, so cached objects stay per session.
		DaoConfig quizHistoryDaoConfig = daoConfigMap.get(QuizHistoryDao.class).clone();
		quizHistoryDaoConfig.initIdentityScope(cacheMode);
		quizHistoryDao = new QuizHistoryDao(quizHistoryDaoConfig, this);

		registerDao(QuizHistory.class, quizHistoryDao);
	}

	public QuizHistoryDao getQuizHistoryDao() {
		return quizHistoryDao;
	}
}
