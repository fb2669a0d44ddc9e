package image.core;

import androidx.annotation.NonNull;

import image.resource.FrameResult;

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
  FrameResult<T> transform(
      @NonNull com.bumptech.glide.h_2 context,
      @NonNull FrameResult<T> source,
      int outWidth,
      int outHeight);
}
