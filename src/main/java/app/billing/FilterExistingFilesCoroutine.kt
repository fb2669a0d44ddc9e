package app.billing

import android.app.Application
import app.album.AlbumItem
import app.media.MediaType
import adjust.ConnectionCheck
import app.sort.SortManager
import com.google.android.gms.internal.ads.pk
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageRepository.filterExistingFiles(
    kind: Int,
    threshold: Int,
    sorter: SortManager,
    shrink: Boolean
) {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    if (ds.isDataPreloading) return
    val items = withContext(Dispatchers.IO) { ds.queryRange(kind, threshold, sorter) }
    val result = ArrayList<AlbumItem>()
    // Under scoped storage MediaStore only takes media into its standard folders, so the other
    // albums cannot receive the moved items.
    if (MediaType.isScopedStorage()) {
        items.forEach { item ->
            val path = item.path
            // Null paths are dropped; the rest are kept only if pk.s accepts them.
            if (path != null && pk.s(File(path), "", shrink)) {
                result.add(item)
            }
        }
    } else {
        // Before scoped storage, every item is kept without a file check.
        result.addAll(items)
    }
    resultSet.value = result
}
