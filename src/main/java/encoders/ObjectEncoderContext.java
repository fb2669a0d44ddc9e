package encoders;

import java.io.IOException;

/**
 * Receives the fields of an object being encoded.
 */
public interface ObjectEncoderContext {
    ObjectEncoderContext addLong(FieldDescriptor descriptor, long value) throws IOException;

    ObjectEncoderContext addObject(FieldDescriptor descriptor, Object obj) throws IOException;
}
