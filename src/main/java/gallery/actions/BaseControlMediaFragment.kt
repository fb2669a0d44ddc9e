/*
 * Base for media grid fragments that adds a selection mode with a bottom control bar and runs
 * delete, trash, move and copy on the selected items through the shared MediaViewModel. When
 * MediaType says a MediaStore request is needed, a delete, a trash or a move first goes to the
 * system. For a delete or a move the work then resumes in handlePickResult by request code;
 * otherwise the view model is called at once. selectedItems3 holds a copy of the selection taken
 * when such an operation starts, so the resumed step acts on the same items. A progress dialog
 * shown for a batch is closed by onRefresh when the view model's progress reaches its total.
 * onViewReady must run before selection or result handling, as it creates the dialog and the bar
 * those steps use.
 */
package gallery.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.activityViewModels
import app.album.AlbumItem
import app.album.ImageItem
import app.album.MediaItem
import app.billing.flows.MediaViewModel
import app.callback.MultiCallback
import app.dialog.ProgressDialog
import editor.EditorLauncher
import app.gallery.fragment.BaseMediaFragment
import app.gallery.ui.ActionDispatcher
import app.billing.flows.addMediaToQueue
import app.billing.flows.addToList
import app.billing.flows.refreshMediaState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.media.MediaType
import app.media2.MediaHelper
import app.pin.SetPinCoroutine
import app.util.ActivityBase
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeV4Activity
import com.fenvaro.photos.gallery.common.lib.ui.picker.GalleryPickerActivity
import com.fenvaro.photos.gallery.common.lib.widget.SelectBottomControlBar
import gallery.photomanager.photogallery.hidepictures.R

abstract class BaseControlMediaFragment : BaseMediaFragment() {

    /**
     * inSelectMode and showZoom are always set together by sendSelectModeEvent but saved under
     * separate keys; isSelectionFragment reports the first and isSelectionAllowed the second.
     */
    @JvmField var inSelectMode = false
    private  var showZoom = false
    lateinit var selectBottomControlBar: SelectBottomControlBar
    lateinit var progressDialog: ProgressDialog
    /**
     * Album chosen in the picker for a move, kept until the write-access result with request code
     * 8 arrives; it is not in saved state, so after recreation it is null and that result does
     * nothing.
     */
    private var pickedAlbum: AlbumItem? = null
    private var itemView: View? = null
    @JvmField var showSetPinFragment: Boolean = false
    @JvmField var showRecyclerCheck = false
    private var showCollageButton = true

    @JvmField var mediaCallback = MediaFragmentCallback()


    @JvmField val albumListener = MultiCallback(3, this)

    @JvmField val operationListener = ActionDispatcher(1, this)

    /**
     * Passed to changeAlbumItems on both move paths, request codes 9 and 8.
     */
    @JvmField val moveListener = ActionDispatcher(0, this)

  val mediaViewModel by activityViewModels<MediaViewModel>()

    open val selectCallback: ActionCallbacks = ActionCallbacks(this, 0)

    /**
     * Copy of selectedItems taken when a delete, trash or move begins; the result handlers use it
     * so the items acted on match those sent with the system request.
     */
    @JvmField val selectedItems3 = ArrayList<MediaItem>()
    /**
     * Position of the last tapped item, -1 until a tap; saved and restored with the selection
     * flags.
     */
    private var sharePosition: Int = -1

    override fun isFastScrollEnabled() = true

    open override fun isSelectionFragment(): Boolean {
        return inSelectMode
    }
    open override fun isSelectionAllowed(): Boolean {
        return showZoom
    }

    open override fun sendSelectModeEvent(selectMode: Boolean) {
        super.sendSelectModeEvent(selectMode)

        inSelectMode = selectMode

        showZoom = selectMode
        // selectBottomControlBar is lateinit and set in onViewReady, so calling this before the
        // view is ready throws.
        if (selectMode) {
            selectBottomControlBar.visibility = View.VISIBLE
        } else {
            selectBottomControlBar.visibility = View.GONE
        }

    }

    fun deleteSelectedItems(trashed: Boolean) {
        selectedItems3.clear()
        selectedItems3.addAll(selectedItems)

        if (MediaType.requiresMediaStoreRequest()) {
            if(!trashed)
            // A delete reports back under request code 2 to handlePickResult, which then passes
            // the snapshot to the view model.
            MediaHelper.deleteMediaFiles(this, selectedItems3, 2)
            else
                MediaHelper.trashMediaFiles(this,selectedItems3)


        } else {
            // Without a system request the work starts at once; the dialog closes when onRefresh
            // sees progress reach the total.
            progressDialog.show(R.string.fenvaro_waiting_deleting)
            if(!trashed)
            MediaViewModel.updateMediaItems(mediaViewModel, selectedItems3)
            else
                MediaViewModel.updateMediaItemsAsync(mediaViewModel, selectedItems3)
        }
    }


    override fun onItemClicked(view: View, position: Int) {

        sharePosition = position
        itemView = view
        val activity = activity ?: return
        val adapter = adapter

        val item = adapter.getItem(sharePosition)
        if (item is MediaItem) {
            // On the second home screen the tap goes to its view model, which opens its detail screen.
            if (activity is HomeV4Activity) return activity.openItem(item, view)
            // Image loads for this fragment and its children are paused while the detail screen
            // opens.
            Glide.with(this).pauseRequestsRecursive()

            val intent = Intent(activity, GalleryDetailActivity::class.java)
            saveItemToStore(item)
            storeSelectedIndex(sharePosition)
            val fragmentName = this::class.simpleName

            // When present, arguments is the fragment's own bundle, so args-items and
            // args-from-fragment are written into it as well as into the intent.
            val bundle = arguments ?: Bundle()
            bundle.putParcelable("args-items", item)
            bundle.putString("args-from-fragment", fragmentName)
            intent.putExtras(bundle)

            // The shared element is named by the item id, for example id 42 gives "42"; the detail
            // screen's view needs the same transition name for the animation to match.
            val name = item.id.toString()
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, Pair(view, name)
            )
            // Request code 1 is not matched in this class's handlePickResult.
            startActivityForResult(intent, 1, options.toBundle())

            mediaViewModel.viewModelScope.launch { mediaViewModel.refreshMediaState(item) }

            val proxy = ActivityBase.newGalleryCallback()
            if (proxy != null) {
                // A present proxy must carry its gallery callback
                val galleryCallback: Any = proxy.cGalleryCallback
                activity.applicationContext
            }
        }
    }

    open override fun handlePickResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.handlePickResult(requestCode, resultCode, data);
        // Of the refused or cancelled results, only code 8 needs cleanup: case 9 shows the moving
        // dialog before asking for write access, so a refusal would otherwise leave it open.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 8 && progressDialog.isShowing) {
                progressDialog.dismiss()
            }
            return;
        }
        when (requestCode) {
            2 -> {
                MediaViewModel.updateMediaItems(mediaViewModel, selectedItems3)
                scheduleScrollAdjust()
            }

            9 -> {
                // Codes 9 and 16 expect the chosen album under "key-result-pick-album"; a result
                // without it is ignored. openAlbumPicker starts the picker with the code its
                // caller gives.
                data?.getParcelableExtra<AlbumItem>("key-result-pick-album")?.let { album ->
                    pickedAlbum = album
                    progressDialog.show(R.string.fenvaro_waiting_moving)
                    // The selection is copied again here, as the move may continue later under
                    // code 8.
                    selectedItems3.clear()
                    selectedItems3.addAll(selectedItems)
                    if (MediaType.requiresMediaStoreRequest()) {
                        try {
                            // Once write access is granted, the move finishes in case 8 using
                            // pickedAlbum and this snapshot.
                            MediaHelper.requestWriteMediaFiles(
                                this, selectedItems3, 8
                            )
                        } catch (e: RuntimeException) {
                            // If the request cannot be made, the move is dropped and the dialog
                            // closed.
                            Log.e(
                                "BaseControlMediaFragment",
                                "Request modify permission failed: $e"
                            )
                            if (progressDialog.isShowing) {
                                progressDialog.dismiss()
                            }
                        }
                    } else {
                        mediaViewModel.changeAlbumItems(album, selectedItems3, moveListener)
                    }
                }
            }

            16 -> {
                data?.getParcelableExtra<AlbumItem>("key-result-pick-album")
                    ?.let { album ->
                        progressDialog.show(R.string.fenvaro_waiting_copying)
                        // The copy runs in the view model's scope on the current selection rather
                        // than the snapshot; onRefresh closes the dialog at the end.
                        mediaViewModel.viewModelScope.launch { mediaViewModel.addMediaToQueue(album, selectedItems) }
                    }
            }

            8 -> {
                pickedAlbum?.let { album ->
                    mediaViewModel.changeAlbumItems(album, selectedItems3, moveListener)
                    scheduleScrollAdjust()
                }
            }

            5 -> {
                // The deletion was allowed; the items leave the lists.
                mediaViewModel.viewModelScope.launch { addToList(mediaViewModel, selectedItems3) }
                scheduleScrollAdjust()
            }

            4 -> {
                // On the other path nothing is updated here, only the scroll position.
                if (MediaType.requiresMediaStoreRequest()) {
                    // The move to the trash was allowed; the items are updated as in the unscoped path.
                    MediaViewModel.updateMediaItemsAsync(mediaViewModel, selectedItems3)
                }
                scheduleScrollAdjust()
            }
        }

    }

    override fun attachCallback(context: Context) {
        super.attachCallback(context)
        // The activity is preferred over the fragment; if neither is a MediaFragmentCallback, the
        // instance created with the field stays.
        if ((activity as Any?) is MediaFragmentCallback)
            mediaCallback = activity as MediaFragmentCallback
        else if ((this as Any) is MediaFragmentCallback) {
            mediaCallback = this as MediaFragmentCallback
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments keep the defaults: recycler check off, collage button shown.
        arguments?.let { arg ->
            showRecyclerCheck = arg.getBoolean("key-show-recycler_check", false)
            showCollageButton = arg.getBoolean("key-show-collage-btn", true)
        }
    }

    override fun onViewReady(view: View) {
        val context = view.context
        // Created here, so the lateinit dialog exists before any operation or result uses it.
        progressDialog = ProgressDialog(context)

        // showSetPinFragment is restored from saved state, so a PIN screen still pending at
        // recreation is launched again.
        if (showSetPinFragment) {
            activity?.supportFragmentManager?.let { fm ->
                OwnerCallback(this, 1).invoke(SetPinCoroutine.launchSetPin(fm) {
                    showSetPinFragment = false
                })
            }
        }
        selectBottomControlBar = view.findViewById<SelectBottomControlBar>(R.id.bottom_select_control_bar).apply {
            val libType = EditorLauncher.mode
            val isLibCollageStyleVisible = libType == 5 || libType == 2 || libType == 4 || libType == 6
            collageAdIcon.visibility = if (isLibCollageStyleVisible) View.VISIBLE else View.GONE
            setMCallback(selectCallback)
            setShowCollage(showCollageButton)
            // restoreSavedState sets inSelectMode without touching the bar, so a restored
            // selection mode shows the bar and refreshes its buttons here.
            if (inSelectMode) {
                visibility = View.VISIBLE
                updateButtons(selectedItems)
            }
        }
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and
        // resume for the next view.
        mediaViewModel.eventChannel.progress.observe(viewLifecycleOwner) { done ->
            onRefresh(done)
        }
    }

    /**
     * Progress of the view model's batch operation (delete, trash, move, copy): at its end the
     * scroll position is adjusted and the progress dialog closed.
     */
    private fun onRefresh(done: Int?) {
        // Example: with total 5, progress 3 does nothing and 5 adjusts the scroll and closes the
        // dialog; null, as set in saveState, is ignored.
        if (done != null && done >= mediaViewModel.eventChannel.total) {
            scheduleScrollAdjust()
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    override fun saveState(bundle: Bundle) {
        super.saveState(bundle)
        // Keys carry the class's simple name as a prefix, so different subclasses saving into one
        // bundle keep separate values.
        javaClass.simpleName.let { prefix ->
            bundle.putBoolean("$prefix$KEY_SELECT_MODE", inSelectMode)
            bundle.putBoolean("$prefix$KEY_SHOW_ZOOM", showZoom)
            bundle.putInt("$prefix$KEY_SHARE_POSITION", sharePosition)
            bundle.putBoolean("$prefix$KEY_SHOW_SET_PIN", showSetPinFragment)

        }
        // LiveData.value must be set on the main thread. The cleared value is not replayed as an
        // operation's end once the views observe again.
        mediaViewModel.eventChannel.progress.value = null
    }

    override fun restoreSavedState(savedInstanceState: Bundle) {
        javaClass.simpleName.let { prefix ->
            inSelectMode = savedInstanceState.getBoolean("$prefix$KEY_SELECT_MODE")
            showZoom = savedInstanceState.getBoolean("$prefix$KEY_SHOW_ZOOM")
            // Missing keys read as false and 0, so sharePosition becomes 0 rather than -1 when it
            // was never saved.
            sharePosition = savedInstanceState.getInt("$prefix$KEY_SHARE_POSITION")
            showSetPinFragment = savedInstanceState.getBoolean("$prefix$KEY_SHOW_SET_PIN")

        }

    }

    override fun notifySelectionUpdate() {
        super.notifySelectionUpdate()
        // Keeps the bar's buttons in step with every selection change.
        selectBottomControlBar.updateButtons(selectedItems)
    }

    fun openAlbumPicker(requestType: Int) {
        val intent = Intent(context, GalleryPickerActivity::class.java)

        // The movies folder is allowed only when no selected item is an ImageItem; an empty
        // selection leaves it true.
        var supportMoviesDir = true
        for (item in selectedItems) {
            if (item is ImageItem) {
                supportMoviesDir = false
                break
            }
        }
        // As in onItemClicked, present arguments are changed in place: the flags stay in them and
        // "key-album-name" is removed from them.
        val bundle = arguments ?: Bundle()
        bundle.putBoolean("supportMoviesDir", supportMoviesDir)
        bundle.putBoolean("key-select-album", true)
        bundle.remove("key-album-name")
        intent.putExtras(bundle)

        startActivityForResult(intent, requestType)
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX2 = 0

        /**
         * Each key is prefixed with the class's simple name in saveState and restoreSavedState.
         */
        private const val KEY_SELECT_MODE = "key-in-select-mode"
        private const val KEY_SHOW_ZOOM = "key-show-zoom"
        private const val KEY_SHARE_POSITION = "key-share-position"
        private const val KEY_SHOW_SET_PIN = "key-show-set-pin-fragment"

    }
}
