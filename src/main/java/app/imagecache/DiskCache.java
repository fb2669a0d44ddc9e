package app.imagecache;

import java.io.File;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache.Writer;

/**
 * Disk store keyed by Key; put hands the actual writing to the given Writer.
 */
public interface DiskCache {

    File get(Key key);

    void put(Key key, Writer writer);

    void clear();
}
