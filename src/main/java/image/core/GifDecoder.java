package image.core;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Decodes a source into a resource, with the app's {@link Options}.
 */
public interface GifDecoder {
    /** Whether this decoder can decode the given source with the given options. */
    boolean handles(Object source, Options options) throws IOException;

    /** The decoded resource, or null when the source cannot be decoded. */
    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
