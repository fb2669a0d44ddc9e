/*
 * Collects the purchases view model's state flow, passing each value to
 * TrashedMediaHelper.primaryInstance; as a suspend function of a scope it can be launched
 * directly.
 */
package app.purchase

import app.support.TrashedMediaHelper
import com.fenvaro.iab.ui.PurchasesActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class IabStateCollector(
    private val activity: PurchasesActivity,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {

    /**
     * Collecting a StateFlow never completes, so this suspends until its coroutine is cancelled.
     */
    suspend fun collectState() {
        (activity.purchasesViewModel.state as StateFlow<Any?>).collect(TrashedMediaHelper.primaryInstance)
    }

    /** Launchable form, as PurchasesActivity builds it: collects in the launching scope. */
    override suspend fun invoke(scope: CoroutineScope) = collectState()
}
