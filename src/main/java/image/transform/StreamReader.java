package image.transform;

/** Reads image header bytes from a source. */
public interface StreamReader {
    /** The next byte as 0 to 255; throws when none is left. */
    short readUnsignedByte() throws ReaderException;

    /** The next two bytes, high byte first. */
    int readUnsignedShort() throws ReaderException;

    /** Skips up to the given count; returns how many were skipped. */
    long skip(long bytesToSkip);

    /** Reads up to numBytes into buffer; returns how many were read, or -1. */
    int read(int numBytes, byte[] buffer);
}
