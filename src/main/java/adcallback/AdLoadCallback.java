package adcallback;

/** Events of one native-ad load: each loaded ad or failure, plus clicks and closes of a shown ad. */
public interface AdLoadCallback {
    void onAdClicked();

    void onAdLoaded(Object ad);

    boolean isEnabled();

    void onAdClosed();

    void onAdFailed(String msg);
}
