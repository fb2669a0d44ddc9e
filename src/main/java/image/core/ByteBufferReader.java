/*
 * Reads single bytes, unsigned shorts and chunks directly from a ByteBuffer, advancing its
 * position, and can rewind that same buffer to position 0 to hand it out again. When no bytes are
 * left, readUnsignedByte throws ReaderException and read returns -1.
 */
package image.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.bumptech.glide.load.data.DataRewinder;

import image.transform.ReaderException;
import image.transform.StreamReader;

public final class ByteBufferReader implements StreamReader, DataRewinder {
    public final ByteBuffer buffer;

    // The int only selects this constructor; the byte order is left as it is.
    public ByteBufferReader(ByteBuffer buffer, int dataSource) {
        this.buffer = buffer;

    }

    public ByteBufferReader(ByteBuffer buffer) {
        this.buffer = buffer;
        // This constructor sets big-endian order on the buffer object itself.
        this.buffer.order(ByteOrder.BIG_ENDIAN);
    }

    @Override
    public long skip(long bytesToSkip) {
        ByteBuffer buffer = this.buffer; // Local Buffer.
        // Skips at most what remains: with 10 bytes left, a request for 25 moves 10 and returns
        // 10.
        int originalPos = (int) Math.min(buffer.remaining(), bytesToSkip);
        ((Buffer) buffer).position(buffer.position() + originalPos);
        return originalPos;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    @Override
    public short readUnsignedByte() throws ReaderException {
        ByteBuffer currentBuffer = this.buffer;
        if (currentBuffer.remaining() < 1) {
            throw new ReaderException();
        } else {
            // Masking with 255 turns a signed byte such as -1 into 255.
            return (short) (currentBuffer.get() & 255);
        }
    }

    @Override
    public int readUnsignedShort() throws ReaderException {
        // Java evaluates the left read first, so the bytes 0x12 then 0x34 give 0x1234. A
        // ReaderException from either read propagates.
        return (readUnsignedByte() << 8) | (readUnsignedByte());
    }

    @Override
    public Object rewindAndGet() {
        // Reset the buffer position to 0.
        ((Buffer) this.buffer).position(0);

        // Return the buffer itself.
        return this.buffer;
    }

    @Override
    public int read(int numBytes, byte[] buffer) {
        ByteBuffer currentBuffer = this.buffer;
        int firstByteBuffer = Math.min(numBytes, currentBuffer.remaining());
        // Zero here means either no bytes remain or numBytes was 0, and both cases return -1.
        if (firstByteBuffer == 0) {
            return -1;
        } else {
            currentBuffer.get(buffer, 0, firstByteBuffer);
            return firstByteBuffer;
        }
    }
}
