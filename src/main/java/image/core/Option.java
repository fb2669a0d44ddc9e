package image.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.pk;

/**
 * A named option with a default value and a {@link CacheKeyUpdater} for cache keys.
 */
public final class Option<T> {

  public static final pk EMPTY_UPDATER =
      new pk();

  @Nullable public final Object defaultValue;
  @NonNull public final String key;
  @Nullable public final CacheKeyUpdater updater;
  /**
   * Filled on first use by Options. Two threads may both compute it, but the bytes come from the
   * same key either way.
   */
  public volatile byte[] keyBytes;

  /**
   * Returns a new {@link Option} for the given name that uses the given default value.
   *
   * @param defaultValue The value used when no value is set.
   * @param name The name to uniquely identify this object.
   * @param <T> The type of the data that will be used as a value in {@link Options}.
   */
  public static <T> Option<T> create(T defaultValue, @NonNull String name) {
    // Options made here use EMPTY_UPDATER rather than a null updater.
    return new Option<>(name, defaultValue,
        EMPTY_UPDATER);
  }

  public Option(@NonNull String key, @Nullable T defaultValue, @Nullable CacheKeyUpdater updater) {
    // TextUtils.isEmpty rejects both null and "".
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.defaultValue = defaultValue;
    this.updater = updater;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    boolean result = false;
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      // Equality and hashing use only the key, so two options with the same name replace each
      // other in Options.
      result = key.equals(other.key);
    }
    return result;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }


  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

}
