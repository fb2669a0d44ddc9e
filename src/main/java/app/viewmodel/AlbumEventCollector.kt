package app.viewmodel

import app.state.SuccessState
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

/** Publishes the products the billing library returned as the view model's success state. */
class AlbumEventCollector(
    private val kind: Int,
    private val picker: MediaViewModel
) : FlowCollector<Map<String, ProductDetails>> {
    override suspend fun emit(value: Map<String, ProductDetails>) {
        // Until the store answers there are no products, and the screen keeps its fallback prices.
        if (value.isNotEmpty()) {
            picker.mutableState.value = SuccessState(value)
        }
    }
}
