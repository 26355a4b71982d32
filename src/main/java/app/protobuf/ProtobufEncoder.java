/*
 * Writes objects to out in protobuf wire format. encodeInternal chooses the encoding from the
 * value's runtime type. Scalars are written directly, collections as repeated fields, and maps and
 * registered or fallback object types as length-prefixed nested messages. Types registered with a
 * ValueEncoder go through the shared FieldValueContext. Each nested message is encoded twice,
 * first into a CountingOutputStream to learn its length, which is why out is reassignable.
 */
package app.protobuf;

import com.google.firebase.encoders.EncodingException;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;

import encoding.MapEntryEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import model.ProtoEnumValue;

import support.PgnOutput;

public final class ProtobufEncoder implements ObjectEncoderContext {

    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Looked up by the value's exact class through getClass, so a subclass does not match its
     * parent's entry.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    /**
     * Replaced by a CountingOutputStream during the measuring pass of encodeNested, then restored.
     */
    public OutputStream out;

    // One context is reused for all values encoded through a ValueEncoder.
    public final FieldValueContext valueContext = new FieldValueContext(this);

    public ProtobufEncoder(
            ByteArrayOutputStream outputStream,
            Map objectEncoders,
            Map valueEncoders,
            ObjectEncoder fallbackEncoder) {
        this.out = outputStream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static final FieldDescriptor KEY_FIELD;
    public static final FieldDescriptor VALUE_FIELD;

    public static final MapEntryEncoder mapEntryEncoder;

    static {
        // Builds the key and value descriptors with tags 1 and 2. Each properties map is copied
        // and wrapped as unmodifiable, so the shared static descriptors cannot be changed.
        PgnOutput keyBuilder = PgnOutput.create();
        keyBuilder.tag = 1;
        ProtobufConfig keyConfig = keyBuilder.build();
        HashMap keyProperties = new HashMap<>();
        keyProperties.put(Protobuf.class, keyConfig);
        KEY_FIELD = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap<>(keyProperties)));
        PgnOutput valueBuilder = PgnOutput.create();
        valueBuilder.tag = 2;
        ProtobufConfig valueConfig = valueBuilder.build();
        HashMap valueProperties = new HashMap<>();
        valueProperties.put(Protobuf.class, valueConfig);
        VALUE_FIELD = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap<>(valueProperties)));
        mapEntryEncoder = new MapEntryEncoder(1);
    }

    @Override
    public ObjectEncoderContext encodeLong(FieldDescriptor field, long value) throws IOException {
        encodeLongField(field, value, true);
        return this;
    }

    public static int getFieldNumber(FieldDescriptor field) {
        Protobuf annotation = (Protobuf) field.properties.get(Protobuf.class);
        if (annotation != null) {
            return ((ProtobufConfig) annotation).tag;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    /**
     * Writes the tag, then the value in the form given by the intEncoding ordinal. Ordinal 0 is a
     * plain varint (wire type 0), 1 is a zigzag varint, and 2 is four little-endian bytes under
     * wire type 5. With skipDefault set, 0 writes nothing.
     */
    public void encodeIntField(FieldDescriptor field, int value, boolean skipDefault)
            throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        Protobuf protobuf = (Protobuf) field.properties.get(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        ProtobufConfig config = (ProtobufConfig) protobuf;
        switch (config.intEncoding.ordinal()) {
            case 0:
                writeVarint32(config.tag << 3);
                // A negative int passes through writeVarint32 as unsigned and takes five bytes;
                // for example, -1 gives FF FF FF FF 0F.
                writeVarint32(value);
                break;
            case 1:
                writeVarint32(config.tag << 3);
                // ZigZag keeps small magnitudes small: 0 becomes 0, -1 becomes 1, 1 becomes 2, and
                // -2 becomes 3.
                int encoded = (value << 1) ^ (value >> 31);
                writeVarint32(encoded);
                break;
            case 2:
                writeVarint32(config.tag << 3 | 5);
                out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                break;
        }
    }

    /**
     * Follows the same scheme as encodeIntField for 64-bit values. It shifts by 63 for zigzag, and
     * its fixed form is eight little-endian bytes under wire type 1.
     */
    public void encodeLongField(FieldDescriptor field, long value, boolean skipDefault)
            throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        Protobuf protobuf = (Protobuf) field.properties.get(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        ProtobufConfig config = (ProtobufConfig) protobuf;
        switch (config.intEncoding.ordinal()) {
            case 0:
                writeVarint32(config.tag << 3);
                writeVarint64(value);
                break;
            case 1:
                writeVarint32(config.tag << 3);
                long encoded = (value << 1) ^ (value >> 63);
                writeVarint64(encoded);
                break;
            case 2:
                writeVarint32(config.tag << 3 | 1);
                out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                break;
        }
    }

    @Override
    public ObjectEncoderContext encodeValue(FieldDescriptor field, Object obj)
            throws IOException {
        encodeInternal(field, obj, true);
        return this;
    }

    /**
     * The order of checks matters. Double and Float are tested before Number, which would
     * otherwise turn them into a long. Registered encoders are checked before the enum branches,
     * so a registered enum class uses its own encoder.
     */
    public void encodeInternal(FieldDescriptor field, Object obj, boolean skipDefault)
            throws IOException {
        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence str = (CharSequence) obj;
            // A string is written as the tag with wire type 2, then the UTF-8 byte length, then
            // the bytes. For example, tag 1 with "hi" writes 0A 02 68 69.
            if (skipDefault && str.length() == 0) {
                return;
            }
            byte[] values = str.toString().getBytes(UTF8);
            writeVarint32(getFieldNumber(field) << 3 | 2);
            writeVarint32(values.length);
            out.write(values);
            return;
        }
        if (obj instanceof Collection) {
            for (Object el : (Collection<?>) obj) {
                // Elements are encoded with skipDefault false, so zero or empty elements still
                // appear in the repeated field. A null element writes nothing.
                encodeInternal(field, el, false);
            }
            return;
        }
        if (obj instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                // Each entry becomes its own nested message under the map's field and is written
                // even when it is empty.
                encodeNested(mapEntryEncoder, field, entry, false);
            }
            return;
        }
        if (obj instanceof Double) {
            double value = (double) obj;
            if (skipDefault && value == 0) {
                return;
            }
            writeVarint32(getFieldNumber(field) << 3 | 1);
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
            return;
        }
        if (obj instanceof Float) {
            float value = (float) obj;
            if (skipDefault && value == 0) {
                return;
            }
            writeVarint32(getFieldNumber(field) << 3 | 5);
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array());
            return;
        }
        if (obj instanceof Number) {
            encodeLongField(field, ((Number) obj).longValue(), skipDefault);
            return;
        }
        if (obj instanceof Boolean) {
            encodeIntField(field, (boolean) obj ? 1 : 0, skipDefault);
            return;
        }
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            if (skipDefault && bytes.length == 0) {
                return;
            }
            writeVarint32(getFieldNumber(field) << 3 | 2);
            writeVarint32(bytes.length);
            out.write(bytes);
            return;
        }
        ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            encodeNested(objectEncoder, field, obj, skipDefault);
            return;
        }
        ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            FieldValueContext context = valueContext;
            // Resetting encoded lets the shared context accept exactly one value for this call.
            context.encoded = false;
            context.field = field;
            context.skipDefault = skipDefault;
            valueEncoder.encode(obj, context);
            return;
        }
        if (obj instanceof ProtoEnumValue) {
            // Enum values are always encoded with skipDefault true, so a number or ordinal of 0 is
            // omitted whatever the caller passed.
            encodeIntField(field, ((ProtoEnumValue) obj).number, true);
            return;
        }
        if (obj instanceof Enum) {
            encodeIntField(field, ((Enum<?>) obj).ordinal(), true);
            return;
        }
        encodeNested(fallbackEncoder, field, obj, skipDefault);
    }

    /**
     * Protobuf needs the byte length before the nested payload, so the encoder runs once into a
     * CountingOutputStream and once into the real stream. Both runs must produce the same bytes,
     * or the written length will not match the payload.
     */
    public void encodeNested(
            ObjectEncoder encoder, FieldDescriptor field, Object value, boolean skipDefault)
            throws IOException {
        // The first pass only measures the size of the nested message.
        long bytesWritten;
        try (CountingOutputStream countingStream = new CountingOutputStream()) {
            countingStream.bytesWritten = 0L;
            final OutputStream out = this.out;
            try {
                this.out = countingStream;
                encoder.encode(value, this);
            } finally {
                this.out = out;
            }
            bytesWritten = countingStream.bytesWritten;
        }
        // An empty nested message is dropped only when skipDefault is set. Map entries pass false,
        // so they are always written.
        if (skipDefault && bytesWritten == 0) {
            return;
        }
        writeVarint32(getFieldNumber(field) << 3 | 2);
        writeVarint64(bytesWritten);
        encoder.encode(value, this);
    }

    /**
     * Writes seven bits per byte, lowest first, and sets the top bit while more bytes follow; for
     * example, 300 gives AC 02. The unsigned shift ensures the loop ends for negative values.
     */
    public void writeVarint32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value & 0x7F);
    }

    /**
     * Works like writeVarint32 for longs, so a negative long takes ten bytes.
     */
    public void writeVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value & 0x7F);
    }

}
