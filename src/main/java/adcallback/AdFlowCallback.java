package adcallback;

/** Events of a rewarded ad being shown. */
public interface AdFlowCallback {
    void onAdShown();

    void onUserRewarded();

    void onAdDismissed();
}
