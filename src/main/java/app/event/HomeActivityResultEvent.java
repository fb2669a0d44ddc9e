/*
 * Immutable event carrying an activity result, made of a request code, a result code and an
 * optional Intent, with value-based equals, hashCode and toString.
 */
package app.event;

import android.content.Intent;

import com.google.android.gms.internal.play_billing.m0_2;

public final class HomeActivityResultEvent {
    public final Intent data;
    public final int requestCode;
    public final int resultCode;

    public HomeActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeActivityResultEvent)) {
            return false;
        }
        HomeActivityResultEvent homeActivityResultEvent = (HomeActivityResultEvent) obj;
        // The two int codes are compared first; the Intent is compared with m0_2.c only when both
        // codes match.
        if (homeActivityResultEvent.requestCode != this.requestCode || homeActivityResultEvent.resultCode != this.resultCode || !m0_2.c(this.data, homeActivityResultEvent.data)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // hash = (31 * requestCode + resultCode) * 31 + hash(data), with a null Intent counting as
        // 0; for example, requestCode 1 and resultCode -1 give 30 * 31 = 930 plus the Intent hash.
        int hash = ((this.requestCode * 31) + this.resultCode) * 31;
        Intent intent = this.data;
        return hash + (intent == null ? 0 : intent.hashCode());
    }

    public final String toString() {
        return "HomeActivityResultEvent(requestCode=" + this.requestCode + ", resultCode=" + this.resultCode + ", data=" + this.data + ")";
    }
}
