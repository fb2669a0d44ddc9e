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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.album.AlbumItem
import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import app.billing.ImageRepository
import app.config.GalleryConfig
import app.decoration.GridSpacingDecoration
import app.dialog.ProgressDialog
import app.event.MediaItemSelectEvent
import app.ext.onChildFragment
import app.prefs.AppPreferences
import app.sort.SortManager
import app.album3.AlbumAdapter
import util.ThemeHelper

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import gallery.photomanager.photogallery.hidepictures.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.album.DisplayItem
import app.ui.DialogClickHandler
import album.picker.AlbumItemListener

class AlbumPickerFragment : Fragment(), View.OnClickListener {

    private val viewModel: ImageRepository by activityViewModels()

    private var helper: ProgressDialog? = null

    private var albumName: String? = null


    private var supportMoviesDir = true

    private var selectAlbumMode = false

    private lateinit var albumTitle: AppCompatTextView
    private lateinit var pickerTitle: AppCompatTextView
    private lateinit var tips: AppCompatTextView
    private lateinit var okButton: AppCompatTextView
    private lateinit var cancelButton: AppCompatImageView
    private var adapter: AlbumAdapter? = null
    private var selectionHelper: ThumbnailTask? = null

    private var pendingRefresh = false
    private var showingChild: Boolean = false

    private var albumItem: AlbumItem? = null

    private var mediaType: Int = 1

    /**
     * This list is the fragment's working selection. It is overwritten by non-empty values from
     * viewModel.selectedMedia and copied back on every change.
     */
    private val selectedItems: ArrayList<MediaItem> = ArrayList()

    private val pendingItems: ArrayList<MediaItem> = ArrayList()


    private val sortConfig = SortManager()
    /**
     * The default sortMode of 3 is replaced in onCreate when GalleryConfig.mode is 5.
     */
    private var sortMode = 3


    val adapterListener = AlbumItemListener(::onAlbumItemClick)

    /**
     * 显示子相册时拦截返回键，退出子相册模式
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            exitChildMode()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 8 with RESULT_OK removes the selected items from albumName; without an
        // album name, nothing is deleted.
        if (requestCode == 8
            && resultCode == Activity.RESULT_OK
        ) {
            albumName?.let {
                viewModel.deleteItems(
                    it,
                    selectedItems
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bound to this fragment's lifecycle. The callback starts disabled and is enabled only
        // while a child album is shown.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
        com.bumptech.glide.d_2.C(this)
        helper = ProgressDialog(context)
        val prefs = AppPreferences.getInstance(context).prefs
        // Defaults apply when nothing is stored: sort mode 3 and sort order 2.
        sortConfig.albumSortMode = prefs.getInt("key-album-sort-mode", 3)
        sortConfig.albumSortOrder = prefs.getInt("key-album-sort-order", 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mediaType = getInt("args-media-type")
            albumName = getString("key-album-name")
            supportMoviesDir = this.getBoolean("supportMoviesDir")
            selectAlbumMode = getBoolean("key-select-album")
        }
        savedInstanceState?.apply {
            // Saved-state keys are prefixed with the class's simple name; onSaveInstanceState
            // builds them the same way.
            val key = AlbumPickerFragment::class.java.simpleName
            showingChild = getBoolean("${key}key-picker-show-child")
            albumItem = getParcelable("${key}key-album-item")
        }

        // When GalleryConfig.mode is 5, sortMode changes from its default of 3 to 14.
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
        // OK stays disabled until updateOkButton sees a non-empty selection.
        okButton.isEnabled = false

        val recyclerView = root.findViewById<RecyclerView>(R.id.album_list)

        adapter = AlbumAdapter(layoutInflater, adapterListener)

        recyclerView.adapter = adapter

        val context = root.context
        val orientation = root.context.resources.configuration.orientation
        // The grid shows 6 columns in landscape and 3 otherwise.
        val spanCount = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 6 else 3
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)

        recyclerView.addItemDecoration(
            GridSpacingDecoration(
                context,
                R.dimen.album_margin_size, R.dimen.album_margin_top, R.dimen.album_margin_bottom
            )
        )

        // Picking into a named album shows the tips and the OK button. Album-select mode, or a
        // missing name, shows the album title and hides OK.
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
        outState.putBoolean("${key}key-picker-show-child", showingChild)
        albumItem?.let {
            outState.putParcelable("${key}key-album-item", it)
        }
        // Publishes a copy of the selection so it outlives recreation, and so later clearing of
        // selectedItems cannot change the published list.
        viewModel.selectedMedia.value = ArrayList(selectedItems)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.albumList.observe(viewLifecycleOwner, ::refreshHomeAlbum)

        viewModel.displayEvent.observe(viewLifecycleOwner,::selectItem)



        viewModel.filterExistFiles(
            sortMode = sortMode,
            mediaType = mediaType,
            sortConfig = sortConfig,
            supportMoviesDir = supportMoviesDir,
        )

        // After recreation, the child page comes back through the fragment manager, so only the
        // refresh hook, title, back handling, tips and button are restored here.
        if (showingChild) {
            // Re-registers refreshAlbumItems on the restored child fragment, so its album list
            // reaches the thumbnail task again.
            childFragmentManager.onChildFragment(::refreshAlbumItems)
            albumItem?.let {
                pickerTitle.text = it.getDisplayName(pickerTitle.context)
            }
            backPressCallback.isEnabled = true
            updateTips(tips)
            updateOkButton()
        }
        viewModel.selectedMedia.observe(viewLifecycleOwner,::onSelectedAlbumItemsReceived)
    }



    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cgallery_multi_picker_back_btn -> {
                if (showingChild) {
                    exitChildMode()
                } else {
                    activity?.onBackPressed()
                }
            }

            R.id.cgallery_multi_picker_ok -> {
                // With an empty selection, the OK click does nothing.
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

                        // Tapping a list entry passes the chosen action to handleAction.
                        val listener = DialogClickHandler(::handleAction)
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
        // Disabled before popping, so the next back press reaches the activity instead of this
        // callback.
        backPressCallback.isEnabled = false
        showingChild = false
        childFragmentManager.popBackStack()
        pickerTitle.text = getString(R.string.cgallery_multi_picker_select_photo)
        cancelButton.setImageResource(R.drawable.common_ic_cancel)
    }

    /**
     * Runs on the main thread because it updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSizeChange(event: MediaItemSelectEvent) {
        val item = event.mediaItem
        val exist = selectedItems.contains(item)
        // Position 0 adds and 1 removes. The contains check keeps the list free of duplicates, and
        // any other position only refreshes the tips and button.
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

    /** 专辑列表观察者 */
    private fun refreshHomeAlbum(albumItems: List<HomeAlbumItem>?) {
        // The running thumbnail task is cancelled first, so an older album list cannot overwrite
        // newer results. With a null or empty list, no task is left running.
        selectionHelper?.cancel(true)
        selectionHelper = null
        if (albumItems.isNullOrEmpty()) {
            return
        }
        selectionHelper = ThumbnailTask(albumItems, viewModel, adapter, selectedItems)
        selectionHelper?.execute()
    }

    /** 刷新子文档 */
    private fun refreshAlbumItems(albumItems: List<AlbumItem>?) {
        // The same cancel-then-restart rule applies here; a null or empty child list leaves no
        // task running.
        selectionHelper?.cancel(true)
        selectionHelper = null
        if (albumItems.isNullOrEmpty()) {
            return
        }
        selectionHelper = ThumbnailTask(albumItems, viewModel, adapter, selectedItems)
        selectionHelper?.execute()
    }

    /** 选中子相册 */
    private fun selectItem(displayItem: DisplayItem) {
        when (displayItem) {
            is DisplayItem.AlbumItemClick -> {
                onAlbumItemClick(displayItem.item)
            }

            is DisplayItem.AlbumGroup ->{
                //查看子文档
                if (!showingChild) {
                    val handler = SingleLoader(::refreshAlbumItems)
                    val uri = MediaContentUtils.getUri(mediaType)
                    handler.load(
                        uri,
                        sortConfig,
                        displayItem.item,
                        displayItem.excludeMusic,
                        viewModel
                    )
                }
            }
            else ->{

            }
        }
    }


    /**
     * 用户点击相册子项
     */
    private fun onAlbumItemClick(albumItem: AlbumItem) {
        this.albumItem = albumItem
        val containsExtraImgFile = albumItem.containsExtraImgFile()
        val path = albumItem.path
        // albumItem has already been stored at this point, even when the path is null or empty and
        // no page opens.
        if (path.isNullOrEmpty()) return
        val mediaExtras = prepareExtras(containsExtraImgFile, path)
        val checkState = Bundle()
        // The child page receives the current selection so it can show check marks.
        checkState.putParcelableArrayList(
            Constants.KEY_MULTI_PHOTOS_PICKER_EXTRAS,
            selectedItems
        )
        // The same display name serves as both the child page title and this fragment's header.
        val parentName = albumItem.getDisplayName(pickerTitle.context)
        checkState.putString(Constants.KEY_MULTI_PAGE_TITLE, parentName)

        //摆放mediaItemFragment
        //传递数据参数
        val itemFragment = AlbumItemFragment()
        val modelArgs = setupArgs(mediaExtras, checkState)
        itemFragment.arguments = modelArgs
        // Replace plus addToBackStack lets popBackStack in exitChildMode return to the album grid.
        childFragmentManager.commit {
            //使用替换来显示子页面
            replace(R.id.cgallery_picker_main, itemFragment, AlbumItemFragment.child_name)
            addToBackStack(null)
        }

        pickerTitle.text = parentName
        cancelButton.setImageResource(R.drawable.common_btn_back)
        backPressCallback.isEnabled = true
        showingChild = true
        pickerTitle.text = parentName
        updateOkButton()
        updateTips(tips)
    }

    private fun setupArgs(mediaExtras: Bundle?, checkState: Bundle): Bundle {
        val modelArgs = Bundle()
        if (mediaExtras != null) modelArgs.putBundle(
            Constants.MEDIA_FRGMT_EXTRAS_ARG,
            mediaExtras
        )
        modelArgs.putBundle(Constants.ALBUM_FRGMT_EXTRAS_ARG, checkState)
        // The flag is keyed by the enum's name and is true only when mediaType equals
        // MEDIA_TYPE_ALL.
        modelArgs.putBoolean(
            PhotoAlbumMediaFragment.Media.MEDIA_TYPE_ALL.getName(),
            mediaType == MediaItem.MEDIA_TYPE_ALL
        )

        return modelArgs
    }

    private fun prepareExtras(
        containsExtraImgFile: Boolean,
        path: String?
    ): Bundle? {
        var mediaExtras: Bundle? = null
        // Extras are built only on Android R or later, or when the album holds an extra image
        // file. Otherwise the result is null and setupArgs omits that bundle.
        if (AppUtils.isAndroidR() || containsExtraImgFile) {
            mediaExtras = Bundle()
            mediaExtras.putString(Constants.KEY_ALBUM_PATH, path)
            mediaExtras.putBoolean(Constants.KEY_POST_DETAIL, false)
            mediaExtras.putInt(Constants.MEDIA_TYPE_KEY, mediaType)
        }

        return mediaExtras
    }


    /**
     * 提交所选数据
     */
    private fun handleAction(action: PairAction) {
        // Without an album name, nothing is resolved and the selection is kept.
        albumName?.let {
            viewModel.resolve(it, selectedItems, action)

            // The selection is cleared only after resolve returns, and the button and tips then
            // show the empty state.
            if (selectedItems.size > 0) {
                selectedItems.clear()
                updateOkButton()
                updateTips(tips)
            }
        }
    }


    private fun onSelectedAlbumItemsReceived(selected: List<MediaItem>?) {
        // A null or empty value is ignored, so this path never empties the local selection.
        if (selected.isNullOrEmpty()) return

        selectedItems.clear()
        selectedItems.addAll(selected)

        updateTips(tips)
        updateOkButton()
        adapter?.notifyDataSetChanged()
    }

    private fun updateOkButton() {
        // OK is enabled exactly when at least one item is selected.
        okButton.isEnabled = selectedItems.size != 0
    }

    /**
     * An empty selection shows the default tip. Images only or videos only use singular or plural
     * strings, and a mix uses the total count. For example, 2 images plus 1 video shows the
     * project string with 3.
     */
    private fun updateTips(tips: AppCompatTextView) {
        if (selectedItems.size == 0) {
            tips.text =
                getString(R.string.cgallery_multi_picker_select_tips, albumName)
            return
        }
        //统计
        var imgSize = 0
        var videoSize = 0
        // Items that are neither ImageItem nor VideoItem count toward neither total.
        for (item in selectedItems) {
            if (item is ImageItem) {
                imgSize++
            } else if (item is VideoItem) {
                videoSize++
            }
        }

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

        // Reaching here with images means videos are present too. If every selected item is
        // neither an image nor a video, the previous text stays.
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
