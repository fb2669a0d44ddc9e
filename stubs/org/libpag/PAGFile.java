// Stand-in for libpag's PAGFile (see PAGLayer). The real PAG format (an After Effects animation in
// tagged, compressed blocks) is not decoded here. This stand-in reads files of its own simple form:
// the bytes "PAG", a version byte, then big-endian int32 width, int32 height, int64 duration in
// microseconds, int32 length of the embedded audio and that many audio bytes (an .mp4/.aac
// stream, length 0 for none); the rest of the file is kept and not read. Anything else is not a
// PAG file: Load gives null, as libpag does for a file it cannot read.
package org.libpag;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class PAGFile extends PAGComposition {
    private final byte[] audio;

    private PAGFile(int width, int height, long durationUs, byte[] audio) {
        super(width, height, durationUs);
        this.audio = audio;
    }

    public static PAGFile Load(byte[] bytes) {
        if (bytes == null || bytes.length < 4 || bytes[0] != 'P' || bytes[1] != 'A' || bytes[2] != 'G') {
            return null;
        }
        try {
            ByteBuffer in = ByteBuffer.wrap(bytes, 4, bytes.length - 4);
            int width = in.getInt();
            int height = in.getInt();
            long duration = in.getLong();
            byte[] audio = new byte[in.getInt()];
            in.get(audio);
            return width > 0 && height > 0 && duration >= 0 ? new PAGFile(width, height, duration, audio) : null;
        } catch (BufferUnderflowException | NegativeArraySizeException e) {
            return null;
        }
    }

    /** The embedded audio, or null when the file has none. */
    public byte[] audioBytes() {
        return audio.length > 0 ? audio.clone() : null;
    }
}
