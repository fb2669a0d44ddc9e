package app.clean;

import callbacks.FragmentCallback;

/**
 * Holds the clean screen for the FragmentCallback and declares no methods of its own.
 */
public final class CleanMediaCallback implements FragmentCallback {

    public final CleanFragment cleanFragment;

    public CleanMediaCallback(CleanFragment cleanFragment) {
        this.cleanFragment = cleanFragment;
    }
}
