/*
 * Reads fixed-size records from an IndexFile for RangeSearchIndex's range search. In each record
 * the key comes first, read by keyReader, followed by the value, read by valueReader.
 */
package app.sortedindex;

import kotlin.jvm.functions.Function1;

import app.openings.ReaderFunction;

public final class BinaryIndex extends RangeSearchIndex
{

    public final Function1 keyReader;
    public final Function1 valueReader;
    public final int recordSize;

    public BinaryIndex(IndexFile indexFile, int recordSize, ReaderFunction keyReader, ReaderFunction valueReader)
    {
        super(indexFile);
        this.recordSize = recordSize;
        this.keyReader = keyReader;
        this.valueReader = valueReader;
    }

    // Records are fixed-size and follow the 4-byte count header.
    @Override
    public final Comparable keyAt(int i)
    {
        // Example: with recordSize 12, record 2 starts at 2 * 12 + 4 = byte 28.
        source.seek(i * recordSize + 4);
        return (Comparable)keyReader.invoke(source);
    }

    @Override
    public final Object valueAt(int i)
    {
        source.seek(i * recordSize + 4);
        // The key is read and dropped only to move the reader past it to the value.
        keyReader.invoke(source);
        return valueReader.invoke(source);
    }
}
