package app.ads.core;

/** Told when a full-screen ad request fails; the message says why. */
public interface AdLoadListener {
    void onFailure(String message);
}
