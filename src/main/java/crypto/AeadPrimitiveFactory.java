/*
 * Adapts a set of AuthenticatedCipher primitives into one MultiKeyAead for KeyRegistry, which
 * learns from the two class getters that wrapping takes and yields AuthenticatedCipher;
 * MultiKeyAead logs decryption failures through LOGGER.
 */
package crypto;

import app.media.ValueHolder;

import cipher.AuthenticatedCipher;
import cipher.CipherWrapper;

import java.util.logging.Logger;

/**
 * Creates wrapping (multi-key) Aead implementations.
 */
public final class AeadPrimitiveFactory implements CipherWrapper {
  public static final Logger LOGGER = Logger.getLogger(AeadPrimitiveFactory.class.getName());

  @Override
  public Class getPrimitiveClass() {
    return AuthenticatedCipher.class;
  }

  @Override
  public Class getInputPrimitiveClass() {
    return AuthenticatedCipher.class;
  }

  @Override
  public Object wrap(ValueHolder primitives) {
    return new MultiKeyAead(primitives);
  }
}
