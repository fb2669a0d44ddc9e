package adevents;

/** Told when a full-screen ad is shown and when it is dismissed. */
public interface AdCallback {
    void onShown();

    void onDismissed();
}
