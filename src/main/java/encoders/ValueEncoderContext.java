package encoders;

import java.io.IOException;

/**
 * Receives a single encoded value.
 */
public interface ValueEncoderContext {
    ValueEncoderContext addString(String str) throws IOException;

    ValueEncoderContext addBoolean(boolean z) throws IOException;
}
