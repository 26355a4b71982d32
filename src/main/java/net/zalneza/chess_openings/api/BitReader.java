package net.zalneza.chess_openings.api;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream bit by bit, most significant bit of each byte first, through a buffer. The
 * caller sets the fields: input the stream, buffer the buffer, position = buffer.length (the
 * buffer starts used up) and mask = 1 (the current byte starts used up).
 */
public final class BitReader {
    /** Read position in the buffer. */
    public int position;
    /** Mask of the next bit of the current byte; 1 after its last bit. */
    public int mask;
    public InputStream input;
    public byte[] buffer;
    /** Number of valid bytes in the buffer. */
    public int limit;
    /** The byte being read. */
    public int current;

    /**
     * Reads nBits bits as an unsigned number, the first bit read the most significant.
     */
    public final long readBits(int nBits) throws IOException {
        long value = 0;
        for (int i = 0; i < nBits; i++) {
            // Bits 1, 0, 1 read in turn give 5; past 64 bits the earliest ones shift out.
            value = (value << 1) | (readBit() ? 1 : 0);
        }
        return value;
    }

    /**
     * Reads one bit; throws EOFException at the end of the data.
     */
    public final boolean readBit() throws IOException {
        if (this.mask == 1) {
            if (this.position >= this.limit) {
                this.limit = this.input.read(this.buffer);
                this.position = 0;
                // Zero bytes read also ends the data; limit is reset to 0 so the next call reads
                // again rather than reusing old bytes.
                if (this.limit <= 0) {
                    this.limit = 0;
                    throw new EOFException();
                }
            }
            this.current = this.buffer[this.position++] & 0xFF;
            // One above the top bit: the shift below makes it 0x80 before the first test.
            this.mask = 0x100;
        }
        this.mask >>= 1;
        return (this.current & this.mask) != 0;
    }
}
