package app.billing.flows

import adjust.ConnectionCheck
import app.album.FolderItem
import app.gallery.data.RefreshSourceTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun dataRefreshTask(
    vm: MediaViewModel,
    folderItem: FolderItem
) {
    val l = vm.albumDetails
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    // Runs even while the source is preloading, unlike the tasks with that check.
    val result = withContext(Dispatchers.IO) {
        RefreshSourceTask.executeRefresh(dataSource, folderItem)
    }
    l.j(result)
}
