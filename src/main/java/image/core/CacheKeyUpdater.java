package image.core;

import java.security.MessageDigest;

/**
 * Adds an option's key bytes and value to a cache key digest.
 */
public interface CacheKeyUpdater {
    /**
     * @param key The bytes of the option's key.
     * @param value The option's value.
     * @param messageDigest The {@link MessageDigest} to update.
     */
    void update(byte[] key, Object value, MessageDigest messageDigest);
}
