/*
 * An immutable value of two id strings, where equals, hashCode and toString all use both fields.
 */
package purchases;

import java.util.Objects;

/** The obfuscated account and profile ids a purchase was made with; a value compared by both. */
public final class PurchaseAccount {
    public final String obfuscatedAccountId;
    public final String obfuscatedProfileId;

    public PurchaseAccount(String obfuscatedAccountId, String obfuscatedProfileId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseAccount)) {
            return false;
        }
        PurchaseAccount other = (PurchaseAccount) obj;
        // Objects.equals accepts nulls, so two accounts whose ids are both null compare equal.
        return Objects.equals(obfuscatedAccountId, other.obfuscatedAccountId)
                && Objects.equals(obfuscatedProfileId, other.obfuscatedProfileId);
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, which keeps equal accounts in the same hash
        // bucket.
        return Objects.hash(obfuscatedAccountId, obfuscatedProfileId);
    }

    @Override
    public String toString() {
        return "PurchaseAccount(obfuscatedAccountId=" + obfuscatedAccountId
                + ", obfuscatedProfileId=" + obfuscatedProfileId + ")";
    }
}
