package com.bumptech.glide;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** The app's helper functions. */
public final class c_2 {
    private c_2() {
    }

    /** Null-safe equality: both null, or first equals second. */
    public static boolean j(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /** The image type of the stream by the first parser that knows it (the stream is read and reset). */
    public static ImageHeaderParser.ImageType p(ArrayPool arrayPool, InputStream stream, List<ImageHeaderParser> parsers) throws IOException {
        return ImageHeaderParserUtils.getType(parsers, stream, arrayPool);
    }
}
