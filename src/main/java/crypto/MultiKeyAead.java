/*
 * Encrypts with one entry of a key set and decrypts by trying every candidate key. Each ciphertext
 * is the chosen entry's output prefix followed by the inner cipher's output, so decrypt splits off
 * a 5-byte prefix to find candidate keys before it falls back to keys listed under the empty
 * prefix.
 */
package crypto;

import app.media.ValueHolder;

import cipher.AuthenticatedCipher;
import cipher.PrimitiveEntry;

import graphics.ColorFilterUtils;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public final class MultiKeyAead implements AuthenticatedCipher {
  public final ValueHolder primitiveSet;

  public MultiKeyAead(ValueHolder primitiveSet) {
    this.primitiveSet = primitiveSet;
  }

  @Override
  public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
    // The key held in primitiveSet.second does every encryption. For a 5-byte prefix and a 28-byte
    // inner ciphertext, the result is 33 bytes long.
    return ColorFilterUtils.concat(new byte[][] {
        ((PrimitiveEntry) this.primitiveSet.second).getOutputPrefix(),
        ((AuthenticatedCipher) ((PrimitiveEntry) this.primitiveSet.second).primitive).encrypt(plaintext, associatedData)});
  }

  @Override
  public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData) throws GeneralSecurityException {
    // The first 5 bytes may identify the key that produced the ciphertext.
    if (ciphertext.length > 5) {
      // For a 33-byte input, this gives a 5-byte prefix and a 28-byte body, and only the body goes
      // to the matching keys.
      byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
      byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
      for (PrimitiveEntry entry : (List<PrimitiveEntry>) this.primitiveSet.getPrimitives(prefix)) {
        try {
          // The first key that decrypts wins. A failure is logged and the next key with the same
          // prefix is tried.
          return ((AuthenticatedCipher) entry.primitive).decrypt(ciphertextNoPrefix, associatedData);
        } catch (GeneralSecurityException e) {
          AeadPrimitiveFactory.LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
          continue;
        }
      }
    }
    // Fall back to the keys that use no prefix.
    for (PrimitiveEntry entry : (List<PrimitiveEntry>) this.primitiveSet.getPrimitives(ColorFilterUtils.EMPTY_PREFIX)) {
      try {
        return ((AuthenticatedCipher) entry.primitive).decrypt(ciphertext, associatedData);
      } catch (GeneralSecurityException e) {
        continue;
      }
    }
    // One generic error covers every case: no candidate key, or every candidate failed.
    throw new GeneralSecurityException("decryption failed");
  }
}
