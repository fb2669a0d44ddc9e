package adcallback;

/** Result of an ad load: onLoaded with the loaded payload, or onFailed with the reason. */
public interface AdCallback {
    void onLoaded(Object ad);

    void onFailed(String message);
}
