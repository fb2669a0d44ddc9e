/*
 * Shows one folder's contents as a grid fed by the view model's album details, and can reload them
 * for currentFolder. Item and index storage follows a selection-mode split, writing to
 * refreshState and preloadState or to loadingItems and loadingState. setupViews and
 * removeObservers pair observeForever with removeObserver on the same observer instance, so the
 * two calls must stay balanced.
 */
package app.gallery.ui

import androidx.lifecycle.viewModelScope
import app.billing.flows.DataRefreshTask
import app.gallery.data.StateHolder
import adjust.ConnectionCheck
import app.album.FolderItem
import app.album.MediaItem
import app.gallery.album2.AlbumChildFragment
import app.gallery.album2.ChildrenDataObserver
import gallery.dismiss.ScaleListener
import app.gallery.fragment.SelectionListener
import kotlinx.coroutines.launch

class PhotoGalleryFragment : AlbumChildFragment() {

    @JvmField
    var currentFolder: FolderItem? = null

    private val observer = ChildrenDataObserver(1, this)

    public override fun getLayoutMode(): Int {
        return 0
    }

    /**
     * Pinch-scale handling is offered only on screens that are not large; large screens get null.
     */
    override fun createScaleListener(): ScaleListener? {
        return if (ConnectionCheck.isLargeScreen())
            null
        else
            SelectionListener(this)
    }

    public override fun getDefaultColumnCount(): Int {
        // Large screens use five columns; otherwise the base class default applies.
        val columnCount = if (ConnectionCheck.isLargeScreen())
            5
        else
            super.getDefaultColumnCount()
        return columnCount
    }

    public override fun saveItemToStore(item: MediaItem?) {
        val list = adapter.currentList as List<MediaItem>
        if (isSelectionFragment()) {
            StateHolder.refreshState.setValue(list)
        } else {
            StateHolder.loadingItems.setValue(list)
        }
        inDetail = true
    }

    public override fun storeSelectedIndex(i: Int) {
        if (isSelectionFragment()) {
            StateHolder.preloadState.setValue(i)
        } else {
            StateHolder.loadingState.setValue(i)
        }
    }

    public override fun removeObservers() {
        val data = mediaViewModel.albumDetails
        data.removeObserver(
            observer
        )
    }

    /**
     * Does nothing while currentFolder is null; otherwise it launches DataRefreshTask on the view
     * model's own scope, so the reload is tied to the view model's lifetime rather than this
     * fragment's.
     */
    public override fun refreshData() {
        val albumItem = currentFolder
        if (albumItem != null) {
            val viewModel = mediaViewModel
            viewModel.viewModelScope.launch(
                block = DataRefreshTask(viewModel, albumItem, null)
            )
        }
    }

    public override fun setupViews() {
        mediaViewModel.albumDetails.observeForever(observer)
    }

    companion object {
        const val BASE_FLAG = 0
    }
}
