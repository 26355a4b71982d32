/*
 * Maps QuizHistory objects to rows of the QuizHistory table: an integer primary key and four
 * non-null integer columns for the play date, difficulty level, and solved and failed counts.
 * greenDAO calls bindValues to fill insert and update statements. It calls readKey and readEntity
 * to rebuild objects from cursor columns starting at an offset. It calls updateKeyAfterInsert to
 * write a new row id back.
 */
package net.zalneza.dao.quiz_history;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * Maps QuizHistory to the QuizHistory table.
 */
public class QuizHistoryDao extends AbstractDao<QuizHistory, Long> {

	public static final String TABLENAME = "QuizHistory";

	/**
	 * Properties of entity QuizHistory.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 to 4 are the cursor offsets used in readEntity; the statement bind positions
		 * are one higher, 1 to 5.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property DatePlayed = new Property(1, java.util.Date.class, "datePlayed", false, "DATE_PLAYED");
		public final static Property DifficultyLevel = new Property(2, int.class, "difficultyLevel", false, "DIFFICULTY_LEVEL");
		public final static Property TotalSolved = new Property(3, int.class, "totalSolved", false, "TOTAL_SOLVED");
		public final static Property TotalFailed = new Property(4, int.class, "totalFailed", false, "TOTAL_FAILED");
	};

	public QuizHistoryDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"QuizHistory\" (" + //
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"DATE_PLAYED\" INTEGER NOT NULL ," + // 1: datePlayed
				"\"DIFFICULTY_LEVEL\" INTEGER NOT NULL ," + // 2: difficultyLevel
				"\"TOTAL_SOLVED\" INTEGER NOT NULL ," + // 3: totalSolved
				"\"TOTAL_FAILED\" INTEGER NOT NULL );"); // 4: totalFailed
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QuizHistory\"";
		db.execSQL(sql);
	}

	@Override
	public void bindValues(SQLiteStatement stmt, QuizHistory entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id leaves position 1 unbound after clearBindings, so SQLite picks the row id on
		// insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// The date goes in as milliseconds since the epoch, so a Date five seconds past the epoch
		// stores 5000. A null date throws here.
		stmt.bindLong(2, entity.getDatePlayed().getTime());
		// The int counts are widened to long for binding and read back with getInt, so values
		// outside the int range cannot round-trip.
		stmt.bindLong(3, entity.getDifficultyLevel());
		stmt.bindLong(4, entity.getTotalSolved());
		stmt.bindLong(5, entity.getTotalFailed());
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public QuizHistory readEntity(Cursor cursor, int offset) {
		return new QuizHistory( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			new Date(cursor.getLong(offset + 1)), // datePlayed
			cursor.getInt(offset + 2), // difficultyLevel
			cursor.getInt(offset + 3), // totalSolved
			cursor.getInt(offset + 4) // totalFailed
		);
	}

	@Override
	public void readEntity(Cursor cursor, QuizHistory entity, int offset) {
		// Reads the same columns in the same order as the constructing form above, but fills an
		// existing object in place.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setDatePlayed(new Date(cursor.getLong(offset + 1)));
		entity.setDifficultyLevel(cursor.getInt(offset + 2));
		entity.setTotalSolved(cursor.getInt(offset + 3));
		entity.setTotalFailed(cursor.getInt(offset + 4));
	}

	@Override
	public Long updateKeyAfterInsert(QuizHistory entity, long rowId) {
		// Writing the row id back means a later update or delete of this object hits the inserted
		// row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(QuizHistory entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean isEntityUpdateable() {
		return true;
	}
}
