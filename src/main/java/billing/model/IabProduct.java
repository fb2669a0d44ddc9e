/*
 * Holds one billing product as an immutable value. It carries the id, type, title and description,
 * the current price as display text and as a number, the original price in both forms, and the
 * currency code. equals, hashCode and toString cover all nine fields, so two instances with equal
 * fields behave the same as map keys or set members.
 */
package billing.model;

import com.google.android.gms.internal.play_billing.m0_2;

public final class IabProduct {
    public final String productId;
    public final String productType;
    public final String title;
    public final String description;
    public final String formattedPrice;
    public final double priceAmount;
    public final String originFormattedPrice;
    public final double originPriceAmount;
    public final String priceCurrencyCode;

    public IabProduct(String productId, String productType, String title, String description, String formattedPrice, double priceAmount, String originFormattedPrice, double originPriceAmount, String priceCurrencyCode) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.description = description;
        this.formattedPrice = formattedPrice;
        this.priceAmount = priceAmount;
        this.originFormattedPrice = originFormattedPrice;
        this.originPriceAmount = originPriceAmount;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IabProduct)) {
            return false;
        }
        IabProduct iabProduct = (IabProduct) obj;
        // Doubles are compared with Double.compare, which treats NaN as equal to NaN and 0.0 as
        // different from -0.0; this matches the bit-based hashing below.
        if (m0_2.c(this.productId, iabProduct.productId) && m0_2.c(this.productType, iabProduct.productType) && m0_2.c(this.title, iabProduct.title) && m0_2.c(this.description, iabProduct.description) && m0_2.c(this.formattedPrice, iabProduct.formattedPrice) && Double.compare(this.priceAmount, iabProduct.priceAmount) == 0 && m0_2.c(this.originFormattedPrice, iabProduct.originFormattedPrice) && Double.compare(this.originPriceAmount, iabProduct.originPriceAmount) == 0 && m0_2.c(this.priceCurrencyCode, iabProduct.priceCurrencyCode)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in declaration order with multiplier 31. Each string field is
        // dereferenced, so hashCode needs all of them to be non-null.
        int e = ((((this.productId.hashCode() * 31 + this.productType.hashCode()) * 31 + this.title.hashCode()) * 31 + this.description.hashCode()) * 31 + this.formattedPrice.hashCode()) * 31;
        // Each double is folded by xoring the high and low halves of its bit pattern. For 1.0 the
        // bits are 0x3FF0000000000000, which gives 0x3FF00000 (1072693248).
        long doubleToLongBits = Double.doubleToLongBits(this.priceAmount);
        // The folded price is added before the next multiply by 31, so swapping the values of two
        // fields changes the result.
        int l = ((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) + e) * 31 + this.originFormattedPrice.hashCode()) * 31;
        long doubleToLongBits2 = Double.doubleToLongBits(this.originPriceAmount);
        return this.priceCurrencyCode.hashCode() + ((((int) ((doubleToLongBits2 >>> 32) ^ doubleToLongBits2)) + l) * 31);
    }

    @Override
    public final String toString() {
        String str = this.productId;
        String str2 = this.productType;
        String str3 = this.title;
        String str4 = this.description;
        String str5 = this.formattedPrice;
        double d4 = this.priceAmount;
        String str6 = this.originFormattedPrice;
        double d5 = this.originPriceAmount;
        String str7 = this.priceCurrencyCode;
        // The output reads IABProduct(id=…, type=…, title=…, desc=…, formattedPrice=…, …), with
        // every field in declaration order.
        StringBuilder sb = new StringBuilder("IABProduct(id=");
        sb.append(str);
        sb.append(", type=");
        sb.append(str2);
        sb.append(", title=");
        sb.append(str3);
        sb.append(", desc=");
        sb.append(str4);
        sb.append(", formattedPrice=");
        sb.append(str5);
        sb.append(", priceAmount=");
        sb.append(d4);
        sb.append(", originFormattedPrice=");
        sb.append(str6);
        sb.append(", originPriceAmount=");
        sb.append(d5);
        sb.append(", priceCurrencyCode=");
        sb.append(str7);
        sb.append(")");
        return sb.toString();
    }
}
