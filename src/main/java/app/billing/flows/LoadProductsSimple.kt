package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.loadDefaultList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load simple list of items on IO thread.
 */
suspend fun loadProductsSimple(viewModel: MediaViewModel) {
    val orchestrator = ConnectionCheck.awaitConnection(
            viewModel.getApplication()
    )
    // Same default-list load as mode zero in loadPurchasesWithFlag, but the result goes to
    // renameResult.
    val result = withContext(Dispatchers.IO) {
        orchestrator.loadDefaultList()
    }
    viewModel.renameResult.setValue(result)
}
