// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump.ConsentForm): since
// consent is never required, no form is ever shown.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
