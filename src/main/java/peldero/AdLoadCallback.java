/*
 * Load outcome callback: either loaded, or failed with a message.
 */
package peldero;

public interface AdLoadCallback {
    void onLoaded();
    void onFailed(String msg);
}
