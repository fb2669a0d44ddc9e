/*
 * Inflates layoutId on the calling coroutine's dispatcher, then switches to the main thread to
 * pass the view and viewType to thumbnailTask.createViewHolder.
 */
package ui.recycler

import android.util.Log
import android.view.InflateException
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AsyncViewHolderCreator constructor(
    private val thumbnailTask: ThumbnailTask,
    private val layoutId: Int,
    private val viewType: Int
) {

    suspend fun create() {
        try {
            val view: View = thumbnailTask.inflater.inflate(layoutId, null)
            withContext(Dispatchers.Main) {
               thumbnailTask.createViewHolder(view, viewType)
            }
        } catch (e: InflateException) {
          Log.e("RecyclerViewItemFactory", "asyncCreateViewHolder: ", e)
        }
    }
}
