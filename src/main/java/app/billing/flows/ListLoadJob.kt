/*
 * Runs the data source's preloadTask with the entries and store on the IO dispatcher, skipping it
 * entirely while isDataPreloading reports true.
 */
package app.billing.flows

import adjust.ConnectionCheck
import app.geocode.ListStore
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadList(
    repo: MediaViewModel,
    entry: List<String?>,
    image: ListStore
) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    if (ds.isDataPreloading()) return
    withContext(Dispatchers.IO) {
        ds.preloadTask(entry, image)
    }
}
