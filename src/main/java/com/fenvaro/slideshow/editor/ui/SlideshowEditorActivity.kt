/*
 * Hosts the slideshow editor: it reads a media list from saved state or the launching intent,
 * optionally converts the media first, and then adds the editor fragment. ConvertViewModel's state
 * flow drives a progress dialog. On success, that flow replaces the list with the converted items
 * before the list goes to SlideshowEditorViewModel and the fragment. Finishing waits until the
 * editor view model is released on the IO dispatcher. Launcher.start writes the same two extras
 * that onCreate reads.
 */
package com.fenvaro.slideshow.editor.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.slideshow.editor.R
import com.fenvaro.slideshow.editor.data.SimpleMedia
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import convert.ConvertState
import convert.ConvertViewModel
import dialog.ConvertProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.FragmentHelper
import widget.LoadingDialog

class SlideshowEditorActivity : AppCompatActivity() {

    /**
     * Created on the first Started state and reused for later ones; stays null until conversion
     * starts.
     */
    private var dialog: ConvertProgressDialog? = null
    /**
     * Holds the incoming items and, after a successful conversion, the converted ones; it is the
     * list written out in onSaveInstanceState.
     */
    private val mediaList = ArrayList<SimpleMedia>()
    private var needConvertVideo = true
    private val mediaViewModel: ConvertViewModel by viewModels()
    private val mediaListViewModel: SlideshowEditorViewModel by viewModels()

    /**
     * Every finish, including the one from a cancelled conversion, shows a loading dialog and
     * releases the editor view model off the main thread. The activity closes only after that,
     * when super.finish runs back on the UI thread.
     */
    override fun finish() {
        val progressDialog = LoadingDialog(this)
        progressDialog.show()
        progressDialog.setMessage(getString(R.string.please_wait))
        lifecycleScope.launch(Dispatchers.IO) {
            mediaListViewModel.release()
            runOnUiThread {
                progressDialog.dismiss()
                super.finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slideshow_editor)
        window?.apply {
            statusBarColor = ContextCompat.getColor(this@SlideshowEditorActivity, R.color.editor_bar_color)
            navigationBarColor = ContextCompat.getColor(this@SlideshowEditorActivity, R.color.editor_bar_color)
        }

        // Saved state wins over the intent, so a recreated activity keeps the converted list. If
        // the activity is recreated mid-conversion, the original list and flag are restored, so
        // conversion starts again. A missing flag reads as false.
        if (savedInstanceState != null) {
            BundleCompat.getParcelableArrayList(savedInstanceState, "media_list", SimpleMedia::class.java)?.apply {
                mediaList.addAll(this)
            }
            needConvertVideo = savedInstanceState.getBoolean("need_convert_video", false)
        } else {
            IntentCompat.getParcelableArrayListExtra(intent, "media_list", SimpleMedia::class.java)?.apply {
                mediaList.addAll(this)
            }
            needConvertVideo = intent.getBooleanExtra("need_convert_video", false)
        }
        // With no media, no state collection starts and no fragment is added.
        if (mediaList.isEmpty()) {
            return
        }
        // Recreated with the editor shown: the restored fragment keeps its own list.
        if (supportFragmentManager.findFragmentByTag(SlideshowEditorFragment::class.simpleName) != null) {
            return
        }
        lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED, so progress updates reach
            // the dialog even when the activity is not visible.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                mediaViewModel.convertState.collect {
                    handleState(it)
                }
            }
        }
        // Matching is by substring, e.g. "video/mp4" counts as video and "image/jpeg" does not.
        val hasVideo = mediaList.any {
            it.mimeType.contains("video")
        }
        // Videos are converted first; the editor is opened once conversion succeeds.
        if (needConvertVideo && hasVideo) {
            val resItemList = ArrayList<ResItemWrapper>()
            mediaList.forEach {
                // Each entry is wrapped by its mime type, with the mime type stored in the
                // directory field and the path in filePath; images are included so the converted
                // result keeps the full list.
                val mediaItem: MediaItem = if (it.mimeType.contains("video")) VideoItem(-1).also { videoItem ->
                    videoItem.filePath = it.path
                    videoItem.directory = it.mimeType
                } else ImageItem(-1).also { imageItem ->
                    imageItem.filePath = it.path
                    imageItem.directory = it.mimeType
                }
                resItemList.add(ResItemWrapper(mediaItem))
            }
            mediaViewModel.convert(resItemList, 1080)
        } else {
            // Same reset, set and add-fragment sequence as the Success branch, just without
            // conversion.
            mediaListViewModel.reset()
            mediaListViewModel.setMediaList(mediaList)
            FragmentHelper.addFragment(
                this,
                SlideshowEditorFragment.newInstance(mediaList),
                R.id.fragment_container,
                SlideshowEditorFragment::class.simpleName,
                false
            )
        }
    }

    /**
     * After Success this saves the converted list, which onCreate restores ahead of the intent
     * extras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("media_list", mediaList)
        outState.putBoolean("need_convert_video", needConvertVideo)
    }

    private fun handleState(state: ConvertState) {
        when (state) {
            is ConvertState.Progress -> {
                dialog?.updateProgress(
                    state.current,
                    state.total,
                    state.progress,
                    state.item.name
                )
            }

            is ConvertState.Started -> {
                // The null check keeps repeated Started states from stacking new dialogs.
                if (dialog == null) {
                    dialog = ConvertProgressDialog(this, object : ConvertProgressDialog.CancelCallback {
                        override fun onCancel() {
                            // Cancelling from the dialog only asks the view model to stop;
                            // dismissal and finishing happen when a Cancelled state arrives.
                            mediaViewModel.cancel()
                        }
                    })
                }
                dialog?.show()
            }

            is ConvertState.Success -> {
                dialog?.dismiss()
                mediaList.clear()
                // Converted items replace the original media list.
                state.items.forEach { resItem ->
                    val path = resItem.getPath(this)
                    val mimeType =
                        if (resItem.type == ResItemWrapper.Type.Video) "video/*" else "image/*"
                    mediaList.add(SimpleMedia(mimeType, path))
                }
                mediaListViewModel.reset()
                mediaListViewModel.setMediaList(mediaList)
                FragmentHelper.addFragment(
                    this,
                    SlideshowEditorFragment.newInstance(mediaList),
                    R.id.fragment_container,
                    SlideshowEditorFragment::class.simpleName,
                    false
                )
            }

            is ConvertState.Cancelled -> {
                dialog?.dismiss()
                finish()
            }
        }
    }

    companion object Launcher {

        /**
         * The extra keys must match the ones onCreate reads: "media_list" for the items and
         * "need_convert_video" for the flag.
         */
        fun start(activity: Activity, mediaItems: ArrayList<SimpleMedia>, needConvertVideo: Boolean) {
            val intent = Intent(activity, SlideshowEditorActivity::class.java).apply {
                putParcelableArrayListExtra("media_list", mediaItems)
                putExtra("need_convert_video", needConvertVideo)
            }
            activity.startActivity(intent)
        }
    }
}
