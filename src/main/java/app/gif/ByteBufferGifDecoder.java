/*
 * Adapts Glide's ByteBuffer GIF decoder to the app's GifDecoder interface. handles accepts a
 * source only when the app's options leave animation enabled and the header parsers identify a
 * GIF, and decode then passes that buffer to the wrapped Glide decoder.
 */
package app.gif;

import android.content.Context;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import image.core.GifDecoder;
import image.core.Options;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes a GIF held in a ByteBuffer into an animated GIF resource, through Glide's GIF decoder
 * with Glide's default GIF options.
 */
public final class ByteBufferGifDecoder implements GifDecoder {
    public final List<ImageHeaderParser> parsers;
    public final com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder decoder;

    public ByteBufferGifDecoder(Context context, List<ImageHeaderParser> parsers, BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.decoder = new com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder(context, parsers, bitmapPool, arrayPool);
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        // The animation flag is tested first, so with animation disabled the buffer's header is
        // never read.
        return !((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue()
                && ImageHeaderParserUtils.getType(parsers, (ByteBuffer) source) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        // A fresh, empty Glide Options is passed, so the options given here are not forwarded and
        // Glide's decoder uses its defaults.
        return decoder.decode((ByteBuffer) source, width, height, new com.bumptech.glide.load.Options());
    }
}
