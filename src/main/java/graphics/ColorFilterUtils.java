package graphics;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** The app's helper functions. */
public final class ColorFilterUtils {
    /** The output prefix of keys that mark nothing. */
    public static final byte[] EMPTY_PREFIX = new byte[0];

    private ColorFilterUtils() {
    }

    /** The arrays joined in order into one. */
    public static byte[] concat(byte[]... chunks) {
        int length = 0;
        for (byte[] chunk : chunks) {
            length += chunk.length;
        }
        byte[] joined = new byte[length];
        int offset = 0;
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, joined, offset, chunk.length);
            offset += chunk.length;
        }
        return joined;
    }

    /** A tint in one colour: the colour replaces the drawable's own and keeps its alpha (SRC_IN). */
    public static PorterDuffColorFilter createColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
