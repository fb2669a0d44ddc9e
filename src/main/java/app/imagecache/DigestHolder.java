/*
 * Holds a MessageDigest as a Glide FactoryPools.Poolable so holders can be pooled and reused; each
 * holder creates its verifier once, and getVerifier() always returns that same one.
 */
package app.imagecache;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * Pairs a MessageDigest with its own StateVerifier, which getVerifier() returns.
 */
public final class DigestHolder implements FactoryPools.Poolable {

  public final StateVerifier hasher = StateVerifier.newInstance();
  public final MessageDigest messageDigest;

  public DigestHolder(MessageDigest messageDigest) {
    this.messageDigest = messageDigest;
  }

  @Override
  public final StateVerifier getVerifier() {
    return hasher;
  }
}
