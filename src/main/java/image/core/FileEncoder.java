package image.core;

import java.io.File;

/**
 * Encodes data into a file.
 */
public interface FileEncoder {
    /**
     * Encodes the given data into the given file.
     *
     * @param data The data to write.
     * @param file The File to write the data to.
     * @param options The set of {@link Option Options} to apply to the encoder.
     */
    boolean encode(Object data, File file, Options options);
}
