/*
 * Holds option values in a map keyed by Option, where options with equal key strings count as the
 * same entry. get falls back to an option's default only when that option was never set.
 * updateDiskCacheKey feeds each stored pair to the option's updater in the map's index order.
 */
package image.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

/**
 * An implementation of {@link Key} that stores {@link Option Options} and their associated
 * values.
 */
public final class Options  implements Key {
  public final CachedHashCodeArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = values.keyAt(i);
      Object value = values.valueAt(i);
      // The key bytes are computed once and kept on the option.
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(Key.CHARSET);
      }
      (option.updater).update(option.keyBytes, value, messageDigest);
    }
  }

  @Nullable
  public <T> T get(@NonNull Option<T> option) {
    T value;
    if (values.containsKey(option)) {
      // An option stored with a null value returns null here, not its default.
      value = (T) values.getOrDefault(option, null);
    } else {
      value = ((T) option.defaultValue);
    }
    return value;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = false;
    if (o instanceof Options) {
      Options other = (Options) o;
      // Two Options are equal when their maps hold equal options with equal values.
      result = values.equals(other.values);
    }
    return result;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

}
