/*
 * Maps Bookmark objects to rows of the Bookmarks SQLite table for greenDAO. The Properties
 * ordinals, the column order in createTable, the 1-based statement indexes in bindValues and the
 * offsets in both readEntity methods follow the same sequence, from gameId first to result last,
 * so adding or reordering a column means changing all four together. DaoMaster creates and drops
 * the table through the static methods, and DaoSession builds the instance with its session's
 * config.
 */
package net.zalneza.dao.bookmarks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class BookmarksDao extends AbstractDao<Bookmark, Long> {

	public static final String TABLENAME = "Bookmarks";

	/**
	 * Properties of entity Bookmark.
	 */
	public static class Properties {
		/**
		 * The ordinal is the column's position relative to the cursor offset; the boolean marks
		 * the primary key, set only for GameId.
		 */
		public final static Property GameId = new Property(0, Long.class, "gameId", true, "GAME_ID");
		public final static Property CreationDate = new Property(1, java.util.Date.class, "creationDate", false, "CREATION_DATE");
		public final static Property CustomName = new Property(2, String.class, "customName", false, "CUSTOM_NAME");
		public final static Property Category = new Property(3, int.class, "category", false, "CATEGORY");
		public final static Property WhiteName = new Property(4, String.class, "whiteName", false, "WHITE_NAME");
		public final static Property BlackName = new Property(5, String.class, "blackName", false, "BLACK_NAME");
		public final static Property WhiteElo = new Property(6, int.class, "whiteElo", false, "WHITE_ELO");
		public final static Property BlackElo = new Property(7, int.class, "blackElo", false, "BLACK_ELO");
		public final static Property Result = new Property(8, int.class, "result", false, "RESULT");
	};


	public BookmarksDao(DaoConfig config) {
		super(config, null);
	}
	
	public BookmarksDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, the table and all three index statements get IF NOT EXISTS, so
		// repeating the call on an existing database creates nothing new.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"Bookmarks\" (" + //
				"\"GAME_ID\" INTEGER PRIMARY KEY ," + // 0: gameId
				"\"CREATION_DATE\" INTEGER NOT NULL ," + // 1: creationDate
				"\"CUSTOM_NAME\" TEXT," + // 2: customName
				"\"CATEGORY\" INTEGER NOT NULL ," + // 3: category
				"\"WHITE_NAME\" TEXT NOT NULL ," + // 4: whiteName
				"\"BLACK_NAME\" TEXT NOT NULL ," + // 5: blackName
				"\"WHITE_ELO\" INTEGER NOT NULL ," + // 6: whiteElo
				"\"BLACK_ELO\" INTEGER NOT NULL ," + // 7: blackElo
				"\"RESULT\" INTEGER NOT NULL );"); // 8: result
		// Only WHITE_ELO, BLACK_ELO and RESULT are indexed.
		db.execSQL("CREATE INDEX " + constraint + "IDX_Bookmarks_WHITE_ELO ON Bookmarks" +
				" (\"WHITE_ELO\");");
		db.execSQL("CREATE INDEX " + constraint + "IDX_Bookmarks_BLACK_ELO ON Bookmarks" +
				" (\"BLACK_ELO\");");
		db.execSQL("CREATE INDEX " + constraint + "IDX_Bookmarks_RESULT ON Bookmarks" +
				" (\"RESULT\");");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Bookmarks\"";
		db.execSQL(sql);
	}

	@Override
	public void bindValues(SQLiteStatement stmt, Bookmark entity) {
		// Clearing first matters if the statement is reused: a null gameId or customName is then
		// left unbound and goes in as NULL instead of an earlier entity's value.
		stmt.clearBindings();
 
		Long gameId = entity.getGameId();
		// A NULL GAME_ID lets SQLite assign the key, since an INTEGER PRIMARY KEY column takes the
		// row id.
		if (gameId != null) {
			stmt.bindLong(1, gameId);
		}
		// creationDate has no null branch, matching its NOT NULL column; getTime() would throw on
		// a null date. It is stored as epoch milliseconds.
		stmt.bindLong(2, entity.getCreationDate().getTime());
 
		String customName = entity.getCustomName();
		if (customName != null) {
			stmt.bindString(3, customName);
		}
		stmt.bindLong(4, entity.getCategory());
		// whiteName and blackName are bound without null checks, matching their NOT NULL columns.
		stmt.bindString(5, entity.getWhiteName());
		stmt.bindString(6, entity.getBlackName());
		stmt.bindLong(7, entity.getWhiteElo());
		stmt.bindLong(8, entity.getBlackElo());
		stmt.bindLong(9, entity.getResult());
	}
	
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the column at offset itself; NULL reads as a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    
	
	@Override
	public Bookmark readEntity(Cursor cursor, int offset) {
		// Each column is read at offset plus its ordinal; only gameId and customName are
		// null-checked, and the date is rebuilt from its stored milliseconds.
		Bookmark entity = new Bookmark( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // gameId
			new Date(cursor.getLong(offset + 1)), // creationDate
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customName
			cursor.getInt(offset + 3), // category
			cursor.getString(offset + 4), // whiteName
			cursor.getString(offset + 5), // blackName
			cursor.getInt(offset + 6), // whiteElo
			cursor.getInt(offset + 7), // blackElo
			cursor.getInt(offset + 8) // result
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, Bookmark entity, int offset) {
		// Refills an existing entity with the same column mapping as the constructor-based
		// readEntity.
		entity.setGameId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setCreationDate(new Date(cursor.getLong(offset + 1)));
		entity.setCustomName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCategory(cursor.getInt(offset + 3));
		entity.setWhiteName(cursor.getString(offset + 4));
		entity.setBlackName(cursor.getString(offset + 5));
		entity.setWhiteElo(cursor.getInt(offset + 6));
		entity.setBlackElo(cursor.getInt(offset + 7));
		entity.setResult(cursor.getInt(offset + 8));
	 }
	
	@Override
	public Long updateKeyAfterInsert(Bookmark entity, long rowId) {
		// Copies the SQLite row id into the entity, so a bookmark inserted with a null gameId
		// afterwards holds its assigned key.
		entity.setGameId(rowId);
		return rowId;
	}
	
	@Override
	public Long getKey(Bookmark entity) {
		// A null entity yields a null key instead of an exception.
		if(entity != null) {
			return entity.getGameId();
		} else {
			return null;
		}
	}

	@Override
	public boolean isEntityUpdateable() {
		return true;
	}
}
