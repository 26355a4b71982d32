/*
 * Inserts one QuizHistory with a date, difficulty level and solved and failed counts, then loads
 * all rows in a new session and checks that exactly this row comes back with the same values.
 */
package net.zalneza.dao.quiz_history;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuizHistoryDaoTest {

	@Test
	public void insertsAndReadsBackAFinishedQuiz() {
		// A plain Application from @Config, so only the DAO and its quizHistory database are
		// exercised.
		SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "quizHistory", null).getWritableDatabase();
		// Filled as QuizFragment fills it when a quiz ends.
		QuizHistory quizHistory = new QuizHistory();
		quizHistory.setDatePlayed(new Date(5000L));
		quizHistory.setDifficultyLevel(2);
		quizHistory.setTotalSolved(7);
		quizHistory.setTotalFailed(3);
		new DaoMaster(db).newDefaultSession().getQuizHistoryDao().insert(quizHistory);
		// A second session has its own identity scope, so loadAll reads the row from the database
		// instead of handing back the inserted object.
		List<QuizHistory> rows = new DaoMaster(db).newDefaultSession().getQuizHistoryDao().loadAll();
		// Exactly one row: the insert wrote once into a database that held nothing before it.
		assertEquals(1, rows.size());
		assertEquals(5000L, rows.get(0).getDatePlayed().getTime());
		assertEquals(2, rows.get(0).getDifficultyLevel());
		assertEquals(7, rows.get(0).getTotalSolved());
		assertEquals(3, rows.get(0).getTotalFailed());
	}
}
