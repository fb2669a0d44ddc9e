package app.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AlbumFlowCollector(
    private val picker: MediaViewModel,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {

    /** Collects the picker's event flow; the flow never completes on its own. */
    suspend fun collectEvents() {
        // Suspends for as long as the calling coroutine stays active.
        picker.repository.productDetails.collect(AlbumEventCollector(0, picker))
    }

    /** Launchable form, as PurchasesActivity builds it: collects in the launching scope. */
    override suspend fun invoke(scope: CoroutineScope) = collectEvents()
}
