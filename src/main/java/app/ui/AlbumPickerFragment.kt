/*
 * Lets the user pick images and videos from albums, then copy or move them into the album named in
 * the arguments; with no album name, or in album-select mode, it only lists albums. The arguments
 * set the mode and target, onViewCreated starts the album query on the activity-scoped view model,
 * and it observes the album list, copy progress and selection from there. Choosing an album opens
 * a child page; while that page shows, showingChild and backPressCallback make back and the back
 * button close it. Selection events update selectedItems, the tip text and the OK button, and are
 * mirrored into viewModel.selectedMedia so the selection survives recreation. OK opens a copy or
 * move dialog, and a move that needs a write grant finishes in onActivityResult.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.album.AlbumItem
import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import app.billing.ImageRepository
import app.billing.ResolveNamesCoroutine
import app.billing.filterExistingFiles
import app.config.GalleryConfig
import gallery.album.spacing.GridSpacingDecoration
import app.dialog.ProgressDialog
import app.event.MediaItemSelectEvent
import app.progress.CopyProgress
import app.security.SecurePrefs
import app.select.SelectListFragment
import app.sort.SortManager
import app.album3.AlbumAdapter
import kotlinx.coroutines.launch
import util.ThemeHelper

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import gallery.photomanager.photogallery.hidepictures.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.ui.DialogClickHandler
import album.picker.AlbumItemListener

// The picker's click, album-list, progress and child-page work runs in AlbumItemListener (variant
// 1), MediaEventHandler and DialogClickHandler (kind 0), which read the fields below directly.
class AlbumPickerFragment : androidx.fragment.app.b0_2(), View.OnClickListener {

    /**
     * Scoped to the activity, so its album list, progress store and selectedMedia are shared with
     * the activity and outlive this view.
     */
    val viewModel: ImageRepository by activityViewModels()

    /**
     * Created in onAttach with the attaching context.
     */
    @JvmField
    var helper: ProgressDialog? = null

    /**
     * Target album from the "key-album-name" argument; it appears in every tip string and is the
     * move destination in onActivityResult.
     */
    @JvmField
    var albumName: String? = null


    /**
     * Passed to filterExistingFiles on each view creation; the argument overwrites this default
     * when arguments exist.
     */
    private var supportMoviesDir = true

    /**
     * When true, the view only lists albums: OK is hidden and the back icon is shown even if
     * albumName is set.
     */
    @JvmField
    var selectAlbumMode = false

    private lateinit var albumTitle: AppCompatTextView
    lateinit var pickerTitle: AppCompatTextView
    private lateinit var tips: AppCompatTextView
    private lateinit var okButton: AppCompatTextView
    lateinit var cancelButton: AppCompatImageView
    @JvmField
    var adapter: AlbumAdapter? = null
    /** The child page listing the chosen album's media; made on the first album click. */
    @JvmField
    var selectionHelper: SelectListFragment? = null

    /** Set once selectionHelper exists; later album clicks reuse it. */
    @JvmField
    var pendingRefresh = false
    /**
     * True while the child page is on the back stack; it is saved and restored so the child mode
     * comes back after recreation.
     */
    @JvmField
    var showingChild: Boolean = false

    /**
     * The album whose child page is open; its title is shown on restore.
     */
    @JvmField
    var albumItem: AlbumItem? = null

    /**
     * Overwritten from "args-media-type" when arguments exist, which gives 0 if that key is
     * missing.
     */
    @JvmField
    var mediaType: Int = 1

    /**
     * Current selection, kept without duplicates by onSelectSizeChange; the tips, the OK button
     * state and viewModel.selectedMedia all derive from it.
     */
    @JvmField
    val selectedItems: ArrayList<MediaItem> = ArrayList()

    /** The items handed to the write request (request 8) of a move. */
    @JvmField
    val pendingItems: ArrayList<MediaItem> = ArrayList()


    /**
     * Its album sort mode and order are read from prefs in onAttach, before onViewCreated passes
     * it to filterExistingFiles.
     */
    private val sortConfig = SortManager()
    private var sortMode = 3


    /**
     * Handed to AlbumAdapter in onCreateView, so album taps reach AlbumItemListener with this
     * fragment.
     */
    val adapterListener = AlbumItemListener(1, this)

    /**
     * 显示子相册时拦截返回键，退出子相册模式
     */
    @JvmField
    val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            exitChildMode()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 8 with RESULT_OK moves the items handed to the request into albumName;
        // without an album name, nothing is moved.
        if (requestCode == 8
            && resultCode == Activity.RESULT_OK
        ) {
            // With no album name nothing is launched, and pendingItems is left untouched.
            albumName?.let {
                // A copy of pendingItems is passed, so later changes to the list do not affect the
                // running move.
                viewModel.viewModelScope.launch(block = ResolveNamesCoroutine(
                    viewModel,
                    it,
                    ArrayList(pendingItems)
                ))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle; it starts disabled and is only enabled while a child
        // page shows.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
        com.bumptech.glide.d_2.C(this)
        helper = ProgressDialog(context)
        val prefs = SecurePrefs.getInstance(context).defaultPrefs
        // Defaults 3 and 2 apply when nothing has been saved under these keys.
        sortConfig.mAlbumSortMode = prefs.getInt("key-album-sort-mode", 3)
        sortConfig.mAlbumSortOrder = prefs.getInt("key-album-sort-order", 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mediaType = getInt("args-media-type")
            albumName = getString("key-album-name")
            supportMoviesDir = this.getBoolean("supportMoviesDir")
            selectAlbumMode = getBoolean("key-select-album")
        }
        // Keys carry the class simple name as prefix and must match the strings in
        // onSaveInstanceState.
        savedInstanceState?.apply {
            val key = AlbumPickerFragment::class.java.simpleName
            showingChild = getBoolean("${key}key-picker-show-child")
            albumItem = getParcelable("${key}key-album-item")
        }

        // Set in onCreate, so the first filterExistingFiles call in onViewCreated already uses 14.
        if (GalleryConfig.mode == 5) {
            sortMode = 14
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_picker, container, false)

        albumTitle = root.findViewById(R.id.cgallery_album_picker_title)
        pickerTitle = root.findViewById(R.id.cgallery_multi_picker_title)
        tips = root.findViewById(R.id.cgallery_multi_picker_tips)
        cancelButton = root.findViewById(R.id.cgallery_multi_picker_back_btn)
        cancelButton.setOnClickListener(this)
        okButton = root.findViewById(R.id.cgallery_multi_picker_ok)
        okButton.setOnClickListener(this)
        // Stays disabled until updateOkButton sees at least one selected item.
        okButton.isEnabled = false

        val recyclerView = root.findViewById<RecyclerView>(R.id.album_list)

        adapter = AlbumAdapter(layoutInflater, adapterListener)

        recyclerView.adapter = adapter

        val context = root.context
        val orientation = root.context.resources.configuration.orientation
        // Portrait gets 3 columns, landscape 6.
        val spanCount = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 6 else 3
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)

        recyclerView.addItemDecoration(
            GridSpacingDecoration(context)
        )

        // Only a multi-pick with a known target shows the target tip and the photo title;
        // otherwise the screen becomes a plain album list.
        if (albumName != null && !selectAlbumMode) {
            tips.text = getString(R.string.cgallery_multi_picker_select_tips, albumName)
            tips.isSelected = true
            pickerTitle.text = getString(R.string.cgallery_multi_picker_select_photo)
            pickerTitle.isSelected = true
        } else {
            albumTitle.visibility = View.VISIBLE
            pickerTitle.visibility = View.GONE
            okButton.visibility = View.GONE
            cancelButton.setImageResource(R.drawable.common_btn_back)
        }

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        com.bumptech.glide.d_2.H(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val key = AlbumPickerFragment::class.java.simpleName
        // albumItem is only written when set, so a restore without it leaves the field null.
        outState.putBoolean("${key}key-picker-show-child", showingChild)
        albumItem?.let {
            outState.putParcelable("${key}key-album-item", it)
        }
        // Pushes a copy of the selection to the view model, so onSelectedAlbumItemsReceived can
        // refill it after recreation.
        viewModel.selectedMedia.value = ArrayList(selectedItems)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The album list goes to the adapter.
        viewModel.resultSet.observe(viewLifecycleOwner) { MediaEventHandler(this, 0).invoke(it) }

        // A copy or move posts 0 on start, then each item done, then the total at the end: the
        // progress dialog shows "n / total" and the end closes the picker.
        val store = viewModel.store
        store.progress.observe(viewLifecycleOwner) { done ->
            val total = store.total
            // The start and end flags come from the count: with total 5, done 0 is the start, 1 to
            // 4 are updates, and 5 is the end; with total 0, the first post is both.
            MediaEventHandler(this, 1).invoke(CopyProgress(total, done, done == 0, done == total))
        }

        // Runs in the view model's scope, so the query is not cancelled when this view is
        // destroyed.
        viewModel.viewModelScope.launch {
            viewModel.filterExistingFiles(sortMode, mediaType, sortConfig, supportMoviesDir)
        }

        if (showingChild) {
            // The listener catches a child attached later, and the loop handles children the
            // manager already holds.
            childFragmentManager.addFragmentOnAttachListener { _, child ->
                MediaEventHandler(this, 3).invoke(child)
            }
            childFragmentManager.fragments.forEach { MediaEventHandler(this, 3).invoke(it) }
            albumItem?.let {
                pickerTitle.text = it.getTitle(pickerTitle.context)
            }
            // Re-enables back interception, since the callback starts disabled after recreation.
            backPressCallback.isEnabled = true
            updateTips(tips)
            updateOkButton()
        }
        // The function reference keeps one observer for the whole view lifecycle.
        viewModel.selectedMedia.observe(viewLifecycleOwner,::onSelectedAlbumItemsReceived)
    }



    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cgallery_multi_picker_back_btn -> {
                // In child mode the button closes the child page instead of leaving the screen.
                if (showingChild) {
                    exitChildMode()
                } else {
                    activity?.onBackPressed()
                }
            }

            R.id.cgallery_multi_picker_ok -> {
                // With no selection a tap does nothing, though the button is normally disabled
                // then.
                if (selectedItems.size > 0) {
                    context?.let { context ->
                        //如果被选择，弹出列表对画框
                        val resId = if (ThemeHelper.getInstance(context).isDarkTheme()) {
                            R.style.CGallery_MaterialComponents_MaterialAlertDialog_Dark
                        } else {
                            R.style.CGallery_MaterialComponents_MaterialAlertDialog_Light
                        }
                        //设置dialog对话框
                        val builder = MaterialAlertDialogBuilder(context, resId)

                        val layout = layoutInflater.inflate(
                            R.layout.cgallery_create_album_dialog_title,
                            null
                        )
                        val tipsView: AppCompatTextView =
                            layout.findViewById(R.id.cgallery_create_album_dialog_tips)
                        tipsView.isSelected = true
                        updateTips(tipsView)

                        //抬头标题
                        builder.setCustomTitle(layout)
                        //要显示的项目
                        val items = arrayOf(
                            getString(R.string.fenvaro_copy),
                            getString(R.string.simple_gallery_move)
                        )

                        // Tapping a list entry copies (0) or moves (1) the selection into the album.
                        val listener = DialogClickHandler(0, this)
                        builder.setItems(items, listener)
                        val alertDialog = builder.show()
                        //更改取消按钮颜色
                        val negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        negativeButton.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.app_theme_color
                            )
                        )
                        val window = alertDialog.window
                        window?.setBackgroundDrawableResource(R.drawable.dialog_control_bg)
                    }
                }
            }
        }
    }

    /**
     *退出子相册模式，返回相册列表
     */
    private fun exitChildMode() {
        // Disabled first, so the next back press goes to the activity once the album list shows
        // again.
        backPressCallback.isEnabled = false
        showingChild = false
        childFragmentManager.popBackStack()
        pickerTitle.text = getString(R.string.cgallery_multi_picker_select_photo)
        // Turns the icon back into cancel, which matches the picker's top level.
        cancelButton.setImageResource(R.drawable.common_ic_cancel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSizeChange(event: MediaItemSelectEvent) {
        val item = event.mediaItem
        // Checking membership first keeps a repeated select from adding a duplicate and a repeated
        // deselect from doing nothing.
        val exist = selectedItems.contains(item)
        // Position 0 selects and 1 deselects; other values only refresh the tips and button.
        when (event.position) {
            0 -> {
                if (!exist) {
                    selectedItems.add(item)
                }
            }

            1 -> {
                if (exist) {
                    selectedItems.remove(item)
                }
            }
        }
        updateTips(tips)
        updateOkButton()
        //将状态传递给 ViewModel
        viewModel.selectedMedia.value = ArrayList(selectedItems) // 发送最新状态
    }

    private fun onSelectedAlbumItemsReceived(selected: List<MediaItem>?) {
        // A null or empty value leaves the current selection as it is, so an empty list from the
        // view model does not clear it.
        if (selected.isNullOrEmpty()) return

        selectedItems.clear()
        selectedItems.addAll(selected)

        updateTips(tips)
        updateOkButton()
        // A full refresh, so every album cell redraws against the new selection.
        adapter?.notifyDataSetChanged()
    }

    private fun updateOkButton() {
        okButton.isEnabled = selectedItems.size != 0
    }

    private fun updateTips(tips: AppCompatTextView) {
        // An empty selection falls back to the plain "select for album" tip.
        if (selectedItems.size == 0) {
            tips.text =
                getString(R.string.cgallery_multi_picker_select_tips, albumName)
            return
        }
        //统计
        var imgSize = 0
        var videoSize = 0
        // Items of other MediaItem types count toward neither total.
        for (item in selectedItems) {
            if (item is ImageItem) {
                imgSize++
            } else if (item is VideoItem) {
                videoSize++
            }
        }

        // Singular and plural strings are chosen by count: 1 video uses the video string, 3 videos
        // the videos string.
        if (imgSize == 0 && videoSize != 0) {
            if (videoSize == 1) {
                tips.text = getString(
                    R.string.cgallery_multi_picker_select_video,
                    videoSize,
                    albumName
                )
            } else {
                tips.text = getString(
                    R.string.cgallery_multi_picker_select_videos,
                    videoSize,
                    albumName
                )
            }
            return
        }

        if (imgSize != 0 && videoSize == 0) {
            if (imgSize == 1) {
                tips.text = getString(
                    R.string.cgallery_multi_picker_select_image,
                    imgSize,
                    albumName
                )
            } else {
                tips.text = getString(
                    R.string.cgallery_multi_picker_select_images,
                    imgSize,
                    albumName
                )
            }
            return
        }

        // Reached only with both kinds present: 2 images and 1 video show the total, 3, with the
        // album name.
        if (imgSize != 0) {
            tips.text = getString(
                R.string.cgallery_multi_picker_select_project,
                selectedItems.size,
                albumName
            )
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
