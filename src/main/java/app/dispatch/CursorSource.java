/*
 * Declares a closable source that answers URI queries with Android cursors.
 */
package app.dispatch;

import android.database.Cursor;
import android.net.Uri;

public interface CursorSource {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
