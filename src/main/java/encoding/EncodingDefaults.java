package encoding;

import encoders.FieldDescriptor;

import java.nio.charset.Charset;

/**
 * Shared encoding constants: the charset and the two fields of a map entry.
 */
public final class EncodingDefaults {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    public static final FieldDescriptor MAP_KEY = new FieldDescriptor("key");

    public static final FieldDescriptor MAP_VALUE = new FieldDescriptor("value");

    private EncodingDefaults() {
    }
}
