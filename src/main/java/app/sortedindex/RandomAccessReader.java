/*
 * Implements DataReader over a RandomAccessFile opened read-only, so each read goes to the file at
 * its pointer instead of an in-memory copy. seek sets an absolute position. The read methods use
 * the same big-endian and modified UTF-8 formats as DataInputStream, so they decode the same bytes
 * as IndexFile. Checked IOExceptions are rethrown unchecked through sneakyThrow; only the
 * constructor declares one.
 */
package app.sortedindex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class RandomAccessReader
    implements DataReader
{

    public final RandomAccessFile file;

    public RandomAccessReader(File file)
        throws FileNotFoundException
    {
        // Mode r opens the file read-only; a missing file raises FileNotFoundException here.
        this.file = new RandomAccessFile(file.getPath(), "r");
    }

    @Override
    public final void close()
        throws IOException
    {
        file.close();
    }

    @Override
    public final void seek(int i)
    {
        try
        {
            // A position past the end is accepted and the next read then throws EOFException; a
            // negative one throws IOException.
            file.seek(i);
        }
        catch(Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final String readString()
    {
        try
        {
            return file.readUTF();
        }
        catch(Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final byte readByte()
    {
        try
        {
            return file.readByte();
        }
        catch(Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final int readInt()
    {
        try
        {
            return file.readInt();
        }
        catch(Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final short readShort()
    {
        try
        {
            return file.readShort();
        }
        catch(Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast lets the compiler treat the checked exception as undeclared; nothing is ever
        // returned.
        throw (T) thrown;
    }
}
