package helpers;

import android.app.Application;
import android.content.Context;

/** Context helpers of the settings screen. */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    /** The Application behind the context, or null when it has none. */
    public static Application getApplication(Context context) {
        Context app = context.getApplicationContext();
        return app instanceof Application ? (Application) app : null;
    }
}
