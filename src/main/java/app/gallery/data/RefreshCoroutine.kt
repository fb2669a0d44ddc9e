/*
 * Suspend function object that MediaDataSource.refreshAll launches; invoking it calls refreshAll
 * on the owner's shared repository.
 */
package app.gallery.data

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RefreshCoroutine(
    private val owner: MediaDataSource,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repository.refreshAll()
    }
}
