/*
 * Runs a full-text MATCH query against Openings_fts and returns at most 40 oid values as boxed
 * Integers, in the order SQLite yields them.
 */
package app.openings;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class FtsSearcher {
    public SQLiteDatabase database;

    public final ArrayList searchOpenings(String terms) {
        String[] params = new String[1];
        params[0] = terms;
        // The terms are bound as a parameter, so FTS query syntax inside them still applies.
        // database must be set before this call.
        Cursor cursor = database.rawQuery("SELECT oid FROM Openings_fts WHERE ftsname MATCH ? LIMIT 0,40", params);
        ArrayList openings = new ArrayList();
        while (true) {
            if (!cursor.moveToNext()) {
                break;
            }
            int oid = cursor.getInt(0);
            openings.add(oid);
        }
        cursor.close();
        return openings;
    }
}
