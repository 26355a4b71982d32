/*
 * Sets up the bookmarks schema at version 1 and hands out DaoSession objects. The constructor
 * registers BookmarksDao so its config sits in daoConfigMap, which each new session copies.
 * OpenHelper creates the table on first open, and DevOpenHelper rebuilds it on upgrade by dropping
 * and re-creating it, losing stored bookmarks.
 */
package net.zalneza.dao.bookmarks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;

import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        BookmarksDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        BookmarksDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade to subclasses; onCreate uses plain CREATE statements because it runs on a
     * database that is new.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS keeps a missing table from failing the upgrade; onCreate
            // then re-creates it empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration has to happen before any session is made, since DaoSession looks up
        // BookmarksDao's config in daoConfigMap.
        registerDaoClass(BookmarksDao.class);
    }
    
    public AbstractDaoSession newSession() {
        return newDefaultSession();
    }

    /**
     * Delegates to newSessionWithMode; the DaoSession it builds is returned typed as the base
     * class.
     */
    public AbstractDaoSession newSession(IdentityScopeType cacheMode) {
        return newSessionWithMode(cacheMode);
    }

    public DaoSession newDefaultSession() {
        // IdentityScopeType.Session is the cache mode used when none is given.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSessionWithMode(IdentityScopeType mode) {
        return new DaoSession(db, mode, daoConfigMap);
    }

}
