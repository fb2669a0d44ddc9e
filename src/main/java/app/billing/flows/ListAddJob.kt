package app.billing.flows

import app.gallery.data.MediaDataSource

suspend fun addToList(repo: MediaViewModel, age: List<Any?>) {
    val ds = MediaDataSource.getInstance(repo.getApplication())
    // Runs on the caller's dispatcher, even while data is preloading.
    ds.addList(age)
}
