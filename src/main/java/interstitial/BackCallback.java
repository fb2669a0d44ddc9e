package interstitial;

/**
 * Told how an interstitial shown on back ended: closed after showing, or cancelled.
 */
public interface BackCallback {
    void onCancel();

    void onFinish();
}
