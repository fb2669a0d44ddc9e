package listeners;

/** Told when a full-screen ad request fails; the message says why. */
public interface GeocodeCallback {
    void onFailure(String message);
}
