/*
 * Maps GameCacheEntry objects to rows of the GameCache table, which has an integer primary key _id
 * and a non-null JSON text column. greenDAO calls bindValues to fill insert and update statements.
 * It calls readKey and readEntity to turn cursor columns, starting at an offset, back into
 * entries. It calls updateKeyAfterInsert to give a new entry its row id.
 */
package net.zalneza.dao.game_cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps GameCacheEntry to the GameCache table.
 */
public class GameCacheDao extends AbstractDao<GameCacheEntry, Long> {

	public static final String TABLENAME = "GameCache";

	/**
	 * Properties of entity GameCacheEntry.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 and 1 match the cursor offsets read below; the statement bind positions are
		 * one higher, 1 and 2.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Json = new Property(1, String.class, "json", false, "JSON");
	};

	public GameCacheDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"GameCache\" (" + //
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"JSON\" TEXT NOT NULL );"); // 1: json
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GameCache\"";
		db.execSQL(sql);
	}

	@Override
	public void bindValues(SQLiteStatement stmt, GameCacheEntry entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		// With a null id, position 1 stays unbound after clearBindings, so SQLite assigns the
		// INTEGER PRIMARY KEY on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// Android's bindString rejects null, so an entry's JSON must be set before it is saved,
		// matching the NOT NULL column.
		stmt.bindString(2, entity.getJson());
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// A NULL key column gives a null key rather than 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public GameCacheEntry readEntity(Cursor cursor, int offset) {
		return new GameCacheEntry( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.getString(offset + 1) // json
		);
	}

	@Override
	public void readEntity(Cursor cursor, GameCacheEntry entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setJson(cursor.getString(offset + 1));
	}

	@Override
	public Long updateKeyAfterInsert(GameCacheEntry entity, long rowId) {
		// Writing the row id back lets a later update or delete of this same object target its
		// row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(GameCacheEntry entity) {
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
