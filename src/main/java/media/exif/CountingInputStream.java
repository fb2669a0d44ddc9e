/*
 * Wraps an input stream and keeps a running total in count of the bytes consumed by reads and
 * skips. readInt and readShort decode fixed-size values from a shared 8-byte scratch array, and
 * because they go through the counting read, they advance count too.
 */
package media.exif;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CountingInputStream extends FilterInputStream {
    public int count = 0;

    public final byte[] scratch = new byte[8];

    /**
     * ByteBuffer.wrap uses big-endian order by default and nothing here changes it, so the bytes
     * 00 00 01 02 read by readInt give 258.
     */
    public final ByteBuffer scratchBuffer = ByteBuffer.wrap(scratch);

    public CountingInputStream(InputStream in) {
        super(in);
    }

    public final int readInt() throws IOException {
        // Any single read that returns fewer than 4 bytes, including -1 at end of stream, throws
        // EOFException without retrying.
        if (read(scratch, 0, 4) != 4) {
            throw new EOFException();
        }
        scratchBuffer.rewind();
        return scratchBuffer.getInt();
    }

    public final short readShort() throws IOException {
        if (read(scratch, 0, 2) != 2) {
            throw new EOFException();
        }
        scratchBuffer.rewind();
        return scratchBuffer.getShort();
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        // Calls the wrapped stream directly rather than the three-argument read, so each byte is
        // added to count once.
        int read = in.read(buffer);
        // End of stream returns -1, which adds nothing to count.
        this.count += read >= 0 ? read : 0;
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long j) throws IOException {
        long skip = in.skip(j);
        this.count = (int) (this.count + skip);
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = in.read(buffer, offset, length);
        this.count += read >= 0 ? read : 0;
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        int read = in.read();
        this.count += read >= 0 ? 1 : 0;
        return read;
    }
}
