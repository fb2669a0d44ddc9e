/*
 * Holds one purchase record as an immutable value. It carries account identifiers, product id,
 * order id, token, package name, signature, raw JSON and developer payload, plus state, time and
 * the acknowledged and auto-renewing flags. equals and hashCode cover all twelve fields, so
 * records that differ in any one of them, even only in the raw JSON text, are unequal.
 */
package billing.model;

import com.google.android.gms.internal.play_billing.m0_2;

import purchases.PurchaseAccount;

public final class IabPurchase {
    /**
     * The only field that hashCode allows to be null; a null value contributes 0.
     */
    public final PurchaseAccount accountIdentifiers;
    public final String productId;
    public final String orderId;
    public final String purchaseToken;
    public final String packageName;
    public final String signature;
    public final String originalJson;
    public final String developerPayload;
    public final int purchaseState;
    public final long purchaseTime;
    public final boolean isAcknowledged;
    public final boolean isAutoRenewing;

    public IabPurchase(PurchaseAccount accountIdentifiers, String productId, String orderId, String purchaseToken, String packageName, String signature, String originalJson, String developerPayload, int purchaseState, long purchaseTime, boolean isAcknowledged, boolean isAutoRenewing) {
        this.accountIdentifiers = accountIdentifiers;
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.packageName = packageName;
        this.signature = signature;
        this.originalJson = originalJson;
        this.developerPayload = developerPayload;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
        this.isAcknowledged = isAcknowledged;
        this.isAutoRenewing = isAutoRenewing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IabPurchase)) {
            return false;
        }
        IabPurchase iabPurchase = (IabPurchase) obj;
        // Every field must match; the int, long and boolean fields are compared with ==.
        if (m0_2.c(this.accountIdentifiers, iabPurchase.accountIdentifiers) && m0_2.c(this.productId, iabPurchase.productId) && m0_2.c(this.orderId, iabPurchase.orderId) && m0_2.c(this.purchaseToken, iabPurchase.purchaseToken) && m0_2.c(this.packageName, iabPurchase.packageName) && m0_2.c(this.signature, iabPurchase.signature) && m0_2.c(this.originalJson, iabPurchase.originalJson) && m0_2.c(this.developerPayload, iabPurchase.developerPayload) && this.purchaseState == iabPurchase.purchaseState && this.purchaseTime == iabPurchase.purchaseTime && this.isAcknowledged == iabPurchase.isAcknowledged && this.isAutoRenewing == iabPurchase.isAutoRenewing) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        PurchaseAccount accountIdentifiers2 = this.accountIdentifiers;
        int i4 = 0;
        if (accountIdentifiers2 == null) {
            hashCode = 0;
        } else {
            hashCode = accountIdentifiers2.hashCode();
        }
        // After accountIdentifiers, the strings are combined with multiplier 31 in declaration
        // order. Each one is dereferenced, so all string fields must be non-null for hashCode.
        int l = (((((((hashCode * 31 + this.productId.hashCode()) * 31 + this.orderId.hashCode()) * 31 + this.purchaseToken.hashCode()) * 31 + this.packageName.hashCode()) * 31 + this.signature.hashCode()) * 31 + this.originalJson.hashCode()) * 31 + this.developerPayload.hashCode()) * 31 + this.purchaseState;
        long j = this.purchaseTime;
        // purchaseTime is folded by xoring its high and low 32 bits; for 4294967297 (2^32 + 1)
        // both halves are 1, so it contributes 0. Each boolean adds 1 when true and 0 when false.
        int i5 = (((l * 31) + ((int) (j ^ (j >>> 32)))) * 31) + (this.isAcknowledged ? 1 : 0);
        int i6 = i5 * 31;
        if (this.isAutoRenewing) {
            i4 = 1;
        }
        // The last flag is added after the final multiply, so the flag pair true,false hashes
        // differently from false,true: 31 is added in one case and 1 in the other.
        return i6 + i4;
    }

    @Override
    public final String toString() {
        PurchaseAccount accountIdentifiers2 = this.accountIdentifiers;
        String str = this.productId;
        String str2 = this.orderId;
        String str3 = this.purchaseToken;
        String str4 = this.packageName;
        String str5 = this.signature;
        String str6 = this.originalJson;
        String str7 = this.developerPayload;
        int i4 = this.purchaseState;
        long j = this.purchaseTime;
        boolean z = this.isAcknowledged;
        boolean z2 = this.isAutoRenewing;
        // Prints every field in declaration order under the prefix IABPurchase(, including
        // purchaseToken, signature and the full originalJson, so the text grows with the JSON.
        StringBuilder sb = new StringBuilder("IABPurchase(accountIdentifiers=");
        sb.append(accountIdentifiers2);
        sb.append(", productId=");
        sb.append(str);
        sb.append(", orderId=");
        sb.append(str2);
        sb.append(", purchaseToken=");
        sb.append(str3);
        sb.append(", packageName=");
        sb.append(str4);
        sb.append(", signature=");
        sb.append(str5);
        sb.append(", originalJson=");
        sb.append(str6);
        sb.append(", developerPayload=");
        sb.append(str7);
        sb.append(", purchaseState=");
        sb.append(i4);
        sb.append(", purchaseTime=");
        sb.append(j);
        sb.append(", isAcknowledged=");
        sb.append(z);
        sb.append(", isAutoRenewing=");
        sb.append(z2);
        sb.append(")");
        return sb.toString();
    }
}
