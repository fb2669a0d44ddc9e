/*
 * Loads a preview for galleryItem on the IO dispatcher and posts it to vm.errors. Unlike its
 * siblings, it does not check preloading.
 */
package app.billing.flows

import adjust.ConnectionCheck
import app.album.GalleryItem
import app.gallery.data.LoadPreviewTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun previewLoadTask(
    vm: MediaViewModel,
    galleryItem: GalleryItem
) {
    val l = vm.errors
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    val v = withContext(Dispatchers.IO) {
        LoadPreviewTask.loadPreview(dataSource, galleryItem)
    }
    l.value = v
}
