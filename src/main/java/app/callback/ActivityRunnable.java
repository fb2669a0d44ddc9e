package app.callback;

import android.app.Activity;

/**
 * Deferred start-up step of the home screen, run once on the activity 300 ms after the first
 * HomeFragment is created (kind 1). What the step did is not recoverable from its callers, so
 * running it changes nothing.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
