/*
 * Routes a ValueEncoder's output back into ProtobufEncoder. Before each use the encoder resets
 * encoded and sets field and skipDefault. The context then writes one value under that field.
 */
package app.protobuf;

import com.google.firebase.encoders.EncodingException;

import encoders.FieldDescriptor;
import encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * A value context used to encode a single field value. The encoder reuses one instance for all
 * values.
 */
public final class FieldValueContext implements ValueEncoderContext {

  public final ProtobufEncoder encoder;

  /**
   * Set by the first encode call. A second call for the same value throws EncodingException.
   */
  public boolean encoded = false;
  public FieldDescriptor field;
  public boolean skipDefault = false;

  public FieldValueContext(ProtobufEncoder encoder) {
    this.encoder = encoder;
  }

  @Override
  public ValueEncoderContext encodeString(String value) throws IOException {
    if (encoded) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    encoded = true;
    encoder.encodeInternal(field, value, skipDefault);
    return this;
  }

  @Override
  public ValueEncoderContext encodeBoolean(boolean value) throws IOException {
    if (encoded) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    encoded = true;
    // A boolean is written as an int field holding 1 or 0, so false writes nothing when
    // skipDefault is true.
    encoder.encodeIntField(field, value ? 1 : 0, skipDefault);
    return this;
  }
}
