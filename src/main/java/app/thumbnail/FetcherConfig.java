/*
 * Holds what the MediaStore thumbnail fetcher needs. The header parsers and array pool are used to
 * read image orientation, the content resolver opens streams, and the listener's query returns the
 * cursor that holds the thumbnail path.
 */
package app.thumbnail;

import android.content.ContentResolver;

import androidx.annotation.NonNull;

import app.media.DefaultService;

import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class FetcherConfig {


    public final ArrayPool bitmapPool;
    public final ContentResolver contentResolver;
    @NonNull
    public final List decoders;
    @NonNull
    public final GpuOutputListener factory;

    static {
        // Builds one DefaultService when the class loads and does not keep the instance.
        new DefaultService(5);
    }


    public FetcherConfig(
            @NonNull List decoders,
            GpuOutputListener factory,
            ArrayPool bitmapPool,
            ContentResolver contentResolver) {
        this.factory = factory;
        this.bitmapPool = bitmapPool;
        this.contentResolver = contentResolver;
        this.decoders = decoders;
    }

}
