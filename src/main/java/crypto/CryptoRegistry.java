/*
 * Registers a key manager and the multi-key Aead wrapper with KeyRegistry once, when the class is
 * initialised; a GeneralSecurityException during registration surfaces as
 * ExceptionInInitializerError.
 */
package crypto;

import cipher.KeyRegistry;

import java.security.GeneralSecurityException;

import keys.KeyManagerImpl;

import proto.ConfigEntry;

public abstract class CryptoRegistry {
  public static final int NO_FLAGS = 0;

  static {
    new KeyManagerImpl(9);
    int configNameFieldNumber = ConfigEntry.CONFIG_NAME_FIELD_NUMBER;
    try {
      KeyRegistry.registerKeyManager(new KeyManagerImpl(9), true);
      KeyRegistry.registerWrapper(new AeadPrimitiveFactory());
    } catch (GeneralSecurityException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
}
