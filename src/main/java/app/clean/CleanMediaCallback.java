package app.clean;

import callbacks.CleanListener;

/**
 * Holds the clean screen for the CleanListener and declares no methods of its own.
 */
public final class CleanMediaCallback implements CleanListener {

    public final CleanFragment cleanFragment;

    public CleanMediaCallback(CleanFragment cleanFragment) {
        this.cleanFragment = cleanFragment;
    }
}
