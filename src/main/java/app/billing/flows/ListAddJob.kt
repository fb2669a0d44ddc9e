package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun addToList(repo: MediaViewModel, age: List<Any?>) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    // Runs on the caller's dispatcher, even while data is preloading.
    ds.removeFromActiveSet(age)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ListAddJob(
    private val repo: MediaViewModel,
    private val age: List<Any?>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = addToList(repo, age)
}
