package app.imagecache;

import java.security.MessageDigest;

/**
 * Pairs a MessageDigest with its own d_2 instance, which d() returns.
 */
public final class DigestHolder implements q4.b_2 {

  public final q4.d_2 hasher = new q4.d_2();
  public final MessageDigest messageDigest;

  public DigestHolder(MessageDigest messageDigest) {
    this.messageDigest = messageDigest;
  }

  @Override
  public final q4.d_2 d() {
    return hasher;
  }
}
