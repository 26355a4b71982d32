/*
 * Loads a whole file into a byte array and serves DataReader reads from that copy, through a
 * DataInputStream over a ByteArrayInputStream. The constructor reads the file in chunks of at most
 * 4096 bytes up to its reported length. seek rewinds to the start with reset and skips forward, so
 * every seek counts from byte 0, never from the current position. Checked IOExceptions from the
 * streams are rethrown unchecked through sneakyThrow.
 */
package app.sortedindex;

import kotlin.io.CloseableKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IndexFile implements DataReader
{
    public final DataInputStream stream;
    public final byte[] data;

    public IndexFile(File file)
    {
        try
        {
            FileInputStream input = new FileInputStream(file);
            byte[] bytes;
            try
            {
                // The length is cast to int, so the file must fit in an int-sized array.
                int length = (int) file.length();
                bytes = new byte[length];
                int offset = 0;
                while(true)
                {
                    // Once offset reaches length the request size is 0 and read returns 0, which
                    // ends the loop; -1 at end of file ends it too.
                    int read = input.read(bytes, offset, Math.min(4096, length - offset));
                    if(read <= 0)
                    {
                        break;
                    }
                    offset += read;
                }
            }
            catch(Throwable e)
            {
                // Closes the stream before the exception propagates; if close also fails, that
                // error is added to e as suppressed instead of replacing it.
                try
                {
                    throw e;
                }
                finally
                {
                    CloseableKt.closeFinally(input, e);
                }
            }
            CloseableKt.closeFinally(input, null);
            if(bytes == null)
            {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                InputStream fallback = new FileInputStream(file);
                try
                {
                    byte[] buffer = new byte[4096];
                    while(true)
                    {
                        int read = fallback.read(buffer);
                        if(-1 == read)
                        {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                }
                catch(Throwable e)
                {
                    try
                    {
                        throw e;
                    }
                    finally
                    {
                        CloseableKt.closeFinally(fallback, e);
                    }
                }
                CloseableKt.closeFinally(fallback, null);
                bytes = output.toByteArray();
            }
            data = bytes;
            // The stream is built once over the whole array, so reset in seek returns to byte 0,
            // the default mark of a ByteArrayInputStream.
            stream = new DataInputStream(new ByteArrayInputStream(data));
        }
        catch(Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void close()
        throws IOException
    {
        // Closing the stream leaves the data array in place.
        stream.close();
    }

    @Override
    public final void seek(int i)
    {
        try
        {
            InputStream datainputstream = stream;
            datainputstream.reset();
            // skip stops at the end of the data and treats a negative count as 0, so a position
            // past the end makes the next read throw EOFException.
            datainputstream.skip(i);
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
            // Reads a two-byte length followed by that many bytes of modified UTF-8, the format of
            // DataOutputStream.writeUTF.
            return stream.readUTF();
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
            return stream.readByte();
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
            // Reads four bytes, most significant first.
            return stream.readInt();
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
            return stream.readShort();
        }
        catch(Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T lets callers' T be inferred as an unchecked type, so no throws clause is
        // needed; the method never returns, and callers write throw only to end the branch.
        throw (T) thrown;
    }
}
