/*
 * Suspend function object that yields the MediaDataSource for a context through
 * ConnectionCheck.getDataSource, the same lookup MediaDataSource.getInstance uses.
 */
package app.gallery.data

import adjust.ConnectionCheck
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ProviderInstanceCoroutine(
    private val context: Context,
    completion: Continuation<MediaDataSource>? = null
) : suspend (CoroutineScope) -> MediaDataSource {
    override suspend fun invoke(scope: CoroutineScope): MediaDataSource = ConnectionCheck.getDataSource(context)
}
