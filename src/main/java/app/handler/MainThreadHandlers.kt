/*
 * Creates Handlers whose messages skip synchronization barriers, choosing a reflective path by API
 * level; on first use the object builds one for the main looper and wraps it as a coroutine
 * dispatcher.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.Constructor
import java.lang.reflect.Method

object MainThreadHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // The created context is not kept; any failure while building it is swallowed.
        runCatching { createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT < 28) {
            try {
                val constructor: Constructor<*> = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                )
                // The third argument true makes the handler asynchronous, and the callback is
                // null.
                constructor.newInstance(looper, null, true) as Handler
            } catch (exception: NoSuchMethodException) {
                // Without that constructor, a plain handler is returned, so its messages are
                // synchronous.
                Handler(looper)
            }
        } else {
            // Reflection errors on this path are not caught here, so they reach the caller.
            val method: Method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        }
    }
}
