package encoders;

import java.io.IOException;

/**
 * Encodes an object as a single value through a ValueEncoderContext.
 */
public interface ValueEncoder {
    void encode(Object obj, Object context) throws IOException;
}
