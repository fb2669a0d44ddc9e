/*
 * Builds Glide's LRU disk cache in the app's cache directory, or in a subfolder of it named by the
 * config's p string when that is set, with a size cap. It returns null when the directory is
 * missing or cannot be created.
 */
package app.imagecache;

import android.content.Context;

import app.media.l_2;

import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

public abstract class DiskCacheFactory {

  public final long maxSize;
  public final l_2 config;

  public DiskCacheFactory(l_2 config) {
    // Fixed at 250 MiB, which is 262,144,000 bytes.
    this.maxSize = 250 * 1024 * 1024;
    this.config = config;
  }

  public final com.bumptech.glide.load.engine.cache.DiskCache createDiskCache(){
    File cacheDir = ((Context) config.o).getCacheDir();
    if (cacheDir == null) {
      cacheDir = null;
    } else if ((String) config.p != null) {
      cacheDir = new File(cacheDir, (String) config.p);
    }
    if (cacheDir == null) {
      return null;
    } else if (cacheDir.isDirectory() || cacheDir.mkdirs()) {
        return DiskLruCacheWrapper.create(cacheDir,maxSize);
    }
    return null;
  }
}
