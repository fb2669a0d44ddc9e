package gallery.album.spacing

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import android.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import album.picker.BaseAlbumFragment
import media.MediaListChange
import app.billing.flows.IndexedFetchJob
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.sort.SortManager
import gallery.photomanager.photogallery.hidepictures.R

/**
 * The Albums tab of the home screen: the album grid with its two styles (1 grid, 2 list). The
 * style is stored under "key_album_ui_style" and handed to the spacing decoration.
 */
class AlbumFragment : BaseAlbumFragment() {

    /** 1 = grid, 2 = list; the toolbar's style item toggles it. */
    @JvmField
    var albumStyle: Int = 1

    @JvmField
    var spacingDecoration: GridSpacingDecoration? = null

    @JvmField
    var preferences: SharedPreferences? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        preferences = prefs
        albumStyle = prefs.getInt("key_album_ui_style", 1)
    }

    override fun getLayoutId(): Int = R.layout.fragment_album

    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        val decoration = GridSpacingDecoration(context)
        decoration.layoutMode = albumStyle
        spacingDecoration = decoration
        return decoration
    }

    /** The home album list is mode 0 of the same fetch job the "more albums" screen uses. */
    override fun applySortOptions(sortOptions: SortManager) {
        val viewModel = getMediaViewModel()
        viewModel.viewModelScope.launch {
            IndexedFetchJob(viewModel, HOME_ALBUM_MODE, sortOptions, null).invoke(this)
        }
    }

    /** The cleaner's cell (album type 18) opens the cleaner. */
    override fun onSpecialAlbumClicked() {
        startActivity(android.content.Intent(requireContext(), com.fenvaro.photos.gallery.ui.activity.PhotosCleanActivity::class.java))
    }

    /** The album list the fetch job above publishes. */
    @Suppress("UNCHECKED_CAST")
    override fun getAlbumLiveData(): MutableLiveData<MediaListChange> =
        getMediaViewModel().resultState as MutableLiveData<MediaListChange>

    companion object {
        const val HOME_ALBUM_MODE = 0
    }
}
