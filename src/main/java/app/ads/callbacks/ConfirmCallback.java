package app.ads.callbacks;

/**
 * Marks what a dialog calls back when the user confirms.
 */
public interface ConfirmCallback {
}
