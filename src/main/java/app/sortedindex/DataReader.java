/*
 * Positioned reader of the strings and numbers that indexes are built from.
 */
package app.sortedindex;

import java.io.Closeable;

public interface DataReader extends Closeable {
    void seek(int position);
    String readString();
    byte readByte();
    int readInt();
    short readShort();
}
