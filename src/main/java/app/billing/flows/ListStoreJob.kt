package app.billing.flows

import app.gallery.data.MediaDataSource

suspend fun storeList(repo: MediaViewModel, entry: List<Any?>, age: List<Any?>) {
    val ds = MediaDataSource.getInstance(repo.getApplication())
    // Called directly, with no preloading check and no switch to IO.
    ds.storeLists(entry, age)
}
