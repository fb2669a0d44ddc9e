package app.purchase

import com.fenvaro.iab.ui.PurchasesActivity
import iab.IabCollectors

class IabStateCollector(private val activity: PurchasesActivity) {

    suspend fun collectState() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        activity.iabViewModel.state.collect(IabCollectors.purchaseState)
    }

}
