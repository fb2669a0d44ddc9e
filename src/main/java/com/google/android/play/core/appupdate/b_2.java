package com.google.android.play.core.appupdate;

/** The app's callback of the in-app update dialog: a() starts the update. */
public interface b_2 {
    void a();
}
