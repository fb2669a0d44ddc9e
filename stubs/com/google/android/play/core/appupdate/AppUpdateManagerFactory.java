// Stand-in for Google Play's in-app update library (com.google.android.play.core.appupdate.
// AppUpdateManagerFactory): hands out the stand-in manager that never finds an update.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context.getPackageName());
    }
}
