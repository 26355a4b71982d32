package net.zalneza.chess_openings.api;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream bit by bit, most significant bit of each byte first, through a buffer. The
 * caller sets the fields: c the stream, d the buffer, a = d.length (the buffer starts used up)
 * and b = 1 (the current byte starts used up).
 */
public final class BitReader {
    /** Read position in the buffer. */
    public int a;
    /** Mask of the next bit of the current byte; 1 after its last bit. */
    public int b;
    public InputStream c;
    public byte[] d;
    /** Number of valid bytes in the buffer. */
    public int limit;
    /** The byte being read. */
    public int current;

    /**
     * Reads nBits bits as an unsigned number, the first bit read the most significant.
     */
    public final long d(int nBits) throws IOException {
        long value = 0;
        for (int i = 0; i < nBits; i++) {
            value = (value << 1) | (e() ? 1 : 0);
        }
        return value;
    }

    /**
     * Reads one bit; throws EOFException at the end of the data.
     */
    public final boolean e() throws IOException {
        if (this.b == 1) {
            if (this.a >= this.limit) {
                this.limit = this.c.read(this.d);
                this.a = 0;
                if (this.limit <= 0) {
                    this.limit = 0;
                    throw new EOFException();
                }
            }
            this.current = this.d[this.a++] & 0xFF;
            this.b = 0x100;
        }
        this.b >>= 1;
        return (this.current & this.b) != 0;
    }
}
