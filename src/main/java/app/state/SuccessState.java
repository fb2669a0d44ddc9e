/*
 * ViewState carrying a products map, with value equality: two states holding equal maps are equal
 * and hash alike.
 */
package app.state;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.Map;

public final class SuccessState extends ViewState {
    public final Map productsMap;

    public SuccessState(Map map) {
        this.productsMap = map;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other ViewState, including LoadingState, is never equal to a SuccessState.
        if (!(other instanceof SuccessState)) {
            return false;
        }
        SuccessState that = (SuccessState) other;
        if (!m0_2.c(this.productsMap, that.productsMap)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the map alone, which keeps it consistent with equals.
        return this.productsMap.hashCode();
    }

    @Override
    public final String toString() {
        return "SuccessState(productsMap="
                + this.productsMap
                + ")";
    }
}
