/*
 * GIF decoder for Glide that takes an InputStream. handles() accepts a stream only when animation
 * is not disabled in the options and c_2.p, given the array pool and header parsers, reports
 * ImageType.GIF. decode() reads the whole stream into a byte array, wraps it in a ByteBuffer and
 * passes it with the same size and options to the ByteBufferGifDecoder given at construction, so
 * the full file is held in memory during decoding.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import image.core.GifDecoder;
import image.core.Options;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class StreamGifDecoder implements GifDecoder {
    public final ArrayPool arrayPool;
    /**
     * Declared as the GifDecoder interface but filled with a ByteBufferGifDecoder, which decode
     * feeds a ByteBuffer rather than the stream.
     */
    public final GifDecoder gifDecoder;
    public final List<ImageHeaderParser> parsers;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ByteBufferGifDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override // image.core.GifDecoder
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        byte[] data;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            // Copies in chunks of up to 16384 bytes until read returns -1; for example, a
            // 40000-byte stream usually takes reads of 16384, 16384 and 7232 bytes.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // Priority 5 is Log.WARN; the warning is written only when that tag is loggable at
            // warn level, and the read error then leads to a null result instead of an exception.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            data = null;
        }
        if (data != null) {
            return this.gifDecoder.decode(ByteBuffer.wrap(data), width, height, options);
        }
        return null;
    }

    @Override // image.core.GifDecoder
    public boolean handles(Object source, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        // With DISABLE_ANIMATION set, this decoder declines every stream, leaving it to other
        // decoders.
        if (!((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue()) {
            return com.bumptech.glide.c_2.p(this.arrayPool, inputStream, this.parsers) == ImageHeaderParser.ImageType.GIF;
        }
        return false;
    }
}
