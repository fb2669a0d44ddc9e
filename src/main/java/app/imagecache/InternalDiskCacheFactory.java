/*
 * Concrete DiskCacheFactory whose config is built from the given context and a fixed cache name.
 */
package app.imagecache;

import android.content.Context;

import app.media.l_2;

public final class InternalDiskCacheFactory extends DiskCacheFactory {

  public InternalDiskCacheFactory(Context context) {
    super(
            new l_2(context, "image_manager_disk_cache")
            );
  }
}
