/*
 * Shows a media grid fed by the view model's loading data, with the toolbar hidden and no scale
 * listener. setupViews attaches the observer with observeForever, so removeObservers must run to
 * detach it. On opening an item, selection mode writes the list and index to refreshState and
 * preloadState, and other modes write to loadingItems and loadingState.
 */
package app.gallery.ui

import android.view.View
import app.gallery.data.StateHolder
import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.album2.AlbumChildFragment
import app.gallery.album2.ChildrenDataObserver
import gallery.dismiss.ScaleListener

class MediaListFragment : AlbumChildFragment() {

    private val observer = ChildrenDataObserver(2, this)

    override fun getLayoutMode(): Int {
        return -1
    }

    override fun createScaleListener(): ScaleListener? {
        return null
    }

    override fun getDefaultColumnCount(): Int {
        // Large screens get five columns, others four.
        return if (ConnectionCheck.isLargeScreen())
            5
        else
            4
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        toolbar.visibility = View.GONE
    }

    override fun saveItemToStore(item: MediaItem?) {
        val list = adapter.currentList as List<MediaItem>
        if (isSelectionFragment()) {
            StateHolder.refreshState.setValue(list)
        } else {
            StateHolder.loadingItems.setValue(list)
        }
        inDetail = true
    }

    override fun storeSelectedIndex(i: Int) {
        if (isSelectionFragment()) {
            StateHolder.preloadState.setValue(i)
        } else {
            StateHolder.loadingState.setValue(i)
        }
    }

    public override fun removeObservers() {
        // Data comes from the view model's search results (loading) rather than albumDetails.
        mediaViewModel.loading.removeObserver(observer)
    }

    public override fun setupViews() {
        mediaViewModel.loading.observeForever(observer)
    }

    companion object {
        const val DEFAULT_ROWS = 0
    }
}
