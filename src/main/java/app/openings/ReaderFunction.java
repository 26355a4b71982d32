/*
 * Reads one value from a DataReader, to serve as a key or value reader for BinaryIndex. Mode 0,
 * READ_BYTE, returns a boxed Byte. Every other mode, including READ_DEPTH, READ_GC_KEY and
 * READ_GC_VALUE, reads an int and returns a boxed Integer, because every branch of readInteger and
 * the fallthrough in invoke perform the same read.
 */
package app.openings;

import kotlin.jvm.functions.Function1;

import app.sortedindex.DataReader;

import kotlin.jvm.internal.Lambda;

public final class ReaderFunction extends Lambda implements Function1 {
    public final int mode;
    public static final ReaderFunction READ_DEPTH = new ReaderFunction(1);

    public static final ReaderFunction READ_GC_KEY = new ReaderFunction(2);

    public static final ReaderFunction READ_BYTE = new ReaderFunction(0);
    public static final ReaderFunction READ_GC_VALUE = new ReaderFunction(3);


    public final Integer readInteger(DataReader dataReader) {
        switch (this.mode) {
            case 1:
                return Integer.valueOf(dataReader.readInt());
            case 2:
                return Integer.valueOf(dataReader.readInt());
            default:
                return Integer.valueOf(dataReader.readInt());
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return Byte.valueOf(((DataReader) obj).readByte());
            case 1:
                return readInteger((DataReader) obj);
            case 2:
                return readInteger((DataReader) obj);
        }
        return readInteger((DataReader) obj);
    }

    public ReaderFunction(int i) {
        // The 1 passed to Lambda is the function's arity, one argument.
        super(1);
        this.mode = i;
    }
}
