package encoders;

import java.io.IOException;

/**
 * Encodes an object as fields through an ObjectEncoderContext.
 */
public interface ObjectEncoder {
    void encode(Object obj, Object context) throws IOException;
}
