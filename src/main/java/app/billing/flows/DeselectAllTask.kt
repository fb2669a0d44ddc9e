package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.data.ResolveMediaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deselectAllTask(
    selectedItems: List<MediaItem>,
    vm: MediaViewModel
) {
    // Selection flags are cleared before the IO step, so it only sees deselected items.
    for (item in selectedItems) {
        item.isSelected = false
    }
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    withContext(Dispatchers.IO) {
        ResolveMediaTask.resolveTypesForItems(dataSource, selectedItems)
    }
}
