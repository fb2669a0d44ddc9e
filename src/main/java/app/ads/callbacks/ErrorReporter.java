/*
 * Takes an error message string, both to decide on a retry and to report it.
 */
package app.ads.callbacks;

public interface ErrorReporter {
    boolean shouldRetry(String errorMessage);
    void reportError(String errorMessage);
}
