/*
 * Album child fragment reporting layout mode 0. Its column count and scale listener depend on
 * ConnectionCheck.isConnected(). It stores the adapter's list and chosen index in StateHolder
 * slots that differ for selection fragments. It observes mediaViewModel.errors from setupViews
 * until removeObservers, and refreshData launches previewLoadTask when pendingRequest is set.
 */
package gallery.fragment

import adjust.ConnectionCheck
import androidx.lifecycle.viewModelScope
import app.album.GalleryItem
import app.album.MediaItem
import app.billing.flows.previewLoadTask
import app.gallery.album2.AlbumChildFragment
import app.gallery.album2.ChildrenDataObserver
import app.gallery.data.StateHolder
import app.gallery.fragment.SelectionListener
import gallery.dismiss.ScaleListener
import kotlinx.coroutines.launch

class MediaGridFragment : AlbumChildFragment() {
    @JvmField
    var pendingRequest: GalleryItem? = null
    val mediaObserver = ChildrenDataObserver(3, this)

    override fun getLayoutMode(): Int = GRID_MODE

    /**
     * When connected there is no scale listener; otherwise the listener is a SelectionListener
     * bound to this fragment.
     */
    override fun createScaleListener(): ScaleListener? {
        if (ConnectionCheck.isConnected()) {
            return null
        } else {
            return SelectionListener(this)
        }
    }

    override fun getDefaultColumnCount(): Int {
        val i: Int
        // Gives 5 columns when connected and 4 otherwise.
        if (ConnectionCheck.isConnected()) {
            i = 5
        } else {
            super.getDefaultColumnCount()
            i = 4
        }
        return i
    }

    override fun saveItemToStore(item: MediaItem?) {
        val list = adapter.currentList as List<MediaItem>
        // Selection fragments publish to refreshState, and others to loadingItems. inDetail is set
        // in both cases.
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
        } else StateHolder.loadingState.setValue(i)
    }

    /**
     * observeForever ignores the lifecycle, so this call is the only thing that detaches the
     * observer added in setupViews.
     */
    override fun removeObservers() {
        mediaViewModel.errors.removeObserver(mediaObserver)
    }

    override fun refreshData() {
        // With pendingRequest null, nothing is launched. Otherwise the load runs in the view
        // model's scope, so it is cancelled with that view model.
        pendingRequest?.let { galleryItem ->
            val model = mediaViewModel
            model.viewModelScope.launch {
                previewLoadTask(model, galleryItem)
            }
        }
    }

    override fun setupViews() {
        mediaViewModel.errors.observeForever(mediaObserver)
    }

    companion object {
        const val GRID_MODE = 0
    }
}
