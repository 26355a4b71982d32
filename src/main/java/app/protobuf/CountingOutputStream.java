/*
 * Lets ProtobufEncoder learn a nested message's byte size before it writes the length prefix.
 */
package app.protobuf;

import java.io.OutputStream;

// Discards all data and only counts the bytes written.
public final class CountingOutputStream extends OutputStream {
  public long bytesWritten;

  @Override
  public void write(int b) {
    bytesWritten++;
  }

  @Override
  public void write(byte[] b) {
    bytesWritten += b.length;
  }

  @Override
  public void write(byte[] b, int off, int len) {
    // The off + len < 0 check catches int overflow. For example, off 1 with len Integer.MAX_VALUE
    // wraps to a negative sum.
    if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
      throw new IndexOutOfBoundsException();
    }
    bytesWritten += len;
  }
}
