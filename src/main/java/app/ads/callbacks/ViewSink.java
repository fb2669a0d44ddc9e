/*
 * Receives an integer status code, and a view paired with an integer placement id.
 */
package app.ads.callbacks;

import android.view.View;

public interface ViewSink {
    void onStatus(int statusCode);
    void attachView(View view, int placementId);
}
