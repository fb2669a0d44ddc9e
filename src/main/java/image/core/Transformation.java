package image.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * A transformation that can modify a loaded resource.
 *
 * @param <T> The type of the resource being transformed.
 */
public interface Transformation<T> extends Key {
  /**
   * Applies the transformation to the given resource.
   *
   * @param source The resource to transform.
   * @param outWidth The target width.
   * @param outHeight The target height.
   * @return The transformed resource.
   */
  @NonNull
  Resource<T> transform(
      @NonNull Context context,
      @NonNull Resource<T> source,
      int outWidth,
      int outHeight);
}
