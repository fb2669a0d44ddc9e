package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun storeList(repo: MediaViewModel, entry: List<Any?>, age: List<Any?>) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    // Called directly, with no preloading check and no switch to IO.
    ds.applyChanges(entry, age)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ListStoreJob(
    private val repo: MediaViewModel,
    private val entry: List<Any?>,
    private val age: List<Any?>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = storeList(repo, entry, age)
}
