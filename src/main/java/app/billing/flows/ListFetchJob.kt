/*
 * Runs the data source's ListTask on the IO dispatcher with the given pairs, without checking
 * whether data is preloading.
 */
package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchList(
    repo: MediaItemViewModel,
    entry: List<Pair<String, String>>
) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    withContext(Dispatchers.IO) {
        ds.ListTask(entry)
    }
}
