/*
 * Implements the Protobuf annotation as a plain object holding a field's tag and int encoding.
 * This lets it be stored in a FieldDescriptor's properties and read back by ProtobufEncoder.
 */
package app.protobuf;

import java.lang.annotation.Annotation;

public final class ProtobufConfig implements Protobuf {
  public final int tag;
  public final IntEncoding intEncoding;

  public ProtobufConfig(int tag, IntEncoding intEncoding) {
    this.tag = tag;
    this.intEncoding = intEncoding;
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return Protobuf.class;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Protobuf)) {
      return false;
    }
    Protobuf other = (Protobuf) o;
    return this.tag == ((ProtobufConfig) other).tag
        && this.intEncoding.equals(((ProtobufConfig) other).intEncoding);
  }

  @Override
  public int hashCode() {
    // Combines the tag and the intEncoding hash, each XORed with a fixed constant, so configs that
    // compare equal hash alike.
    return (0xde0d66 ^ tag)
        + (intEncoding.hashCode() ^ 0x79ad669e);
  }

  @Override
  public String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf("
        + "tag=" + tag
        + "intEncoding=" + intEncoding
        + ")";
  }
}
