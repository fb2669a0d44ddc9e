/*
 * Callers pass decrypt the same associated data given to encrypt; either call may throw
 * GeneralSecurityException.
 */
package cipher;

import java.security.GeneralSecurityException;

/**
 * Authenticated encryption with associated data.
 */
public interface AuthenticatedCipher {
    byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;

    byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException;
}
