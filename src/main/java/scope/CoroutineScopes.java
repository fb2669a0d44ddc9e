package scope;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** The app's coroutine scope helpers. */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    /** A new scope that runs in the given context (with a Job of its own). */
    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
