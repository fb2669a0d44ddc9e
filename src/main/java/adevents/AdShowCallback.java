package adevents;

/** An AdCallback that also hears when an ad could not be shown. */
public interface AdShowCallback extends AdCallback {
    void onShowFailed(String errorMsg);
}
