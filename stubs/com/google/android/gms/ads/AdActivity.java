// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdActivity), the activity
// that shows full-screen ads; in this build none is ever started.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
