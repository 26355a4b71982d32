package app.sortedindex;

import kotlin.jvm.functions.Function1;

import app.openings.ReaderFunction;

public final class BinaryIndex extends RangeSearchIndex
{

    public final Function1 r_k;
    public final Function1 r_v;
    public final int recordSize;

    public BinaryIndex(IndexFile indexFile, int recordSize, ReaderFunction keyReader, ReaderFunction valueReader)
    {
        super(indexFile);
        this.recordSize = recordSize;
        r_k = keyReader;
        r_v = valueReader;
    }

    // Records are fixed-size and follow the 4-byte count header.
    @Override
    public final Comparable keyAt(int i)
    {
        int j;
        DataReader obj;
        // Example: with recordSize 10, record 3 starts at byte 3 * 10 + 4 = 34.
        j = i * recordSize + 4;
        obj = source;
        obj.seek(j);
        return (Comparable)r_k.invoke(obj);
    }

    @Override
    public final Object valueAt(int i)
    {
        int j;
        DataReader obj;
        j = i * recordSize + 4;
        obj = source;
        obj.seek(j);
        // The key is read and discarded only to move the reader past it onto the value.
        r_k.invoke(obj);
        return r_v.invoke(obj);
    }
}
