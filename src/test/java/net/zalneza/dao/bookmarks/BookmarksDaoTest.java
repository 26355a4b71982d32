/*
 * Writes one Bookmark through the generated DAO and loads it back by key 42 in a fresh session,
 * checking that the date, both names, Black's Elo and the result survive the round trip.
 */
package net.zalneza.dao.bookmarks;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarksDaoTest {

	@Test
	public void insertsAndReadsBackABookmark() {
		// The plain Application in @Config keeps the app's own startup out of this test;
		// DevOpenHelper opens or creates the bookmarks database.
		SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "bookmarks", null).getWritableDatabase();
		// The asserts pin the positional arguments: names fifth and sixth, Black's Elo eighth, the
		// result last.
		new DaoMaster(db).newDefaultSession().getBookmarksDao().insert(new Bookmark(42L, new Date(1000L), null, 0, "Carlsen", "Caruana", 2850, 2800, 3));
		// A new session has an empty identity scope, so the row is read from the database.
		Bookmark read = new DaoMaster(db).newDefaultSession().getBookmarksDao().load(42L);
		assertEquals(1000L, read.getCreationDate().getTime());
		assertEquals("Carlsen", read.getWhiteName());
		assertEquals("Caruana", read.getBlackName());
		assertEquals(2800, read.getBlackElo());
		assertEquals(3, read.getResult());
	}
}
