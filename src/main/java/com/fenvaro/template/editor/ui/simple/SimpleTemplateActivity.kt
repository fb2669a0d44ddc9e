/*
 * Opens the simple-template editor for a media list handed over by start, and restores the list,
 * chosen template id and conversion flag from saved state when recreated. When conversion is asked
 * for and any item is a video, the media are wrapped as gallery items and passed to
 * SlideshowViewModel.load. ListStateHandler collects that model's state flow, driving a
 * LoadingDialog and, on MediaLoaded, rebuilding mediaList from the loaded items before showing
 * SimpleTemplateFragment. Otherwise EditViewModel is initialized and the fragment is shown at
 * once. Finishing first clears EditViewModel on the IO dispatcher behind a waiting dialog.
 */
package com.fenvaro.template.editor.ui.simple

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
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.template.editor.R
import com.fenvaro.template.editor.data.SimpleTemplateMedia
import com.fenvaro.template.editor.ui.edit.EditViewModel
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import convert.EditorState
import convert.SlideshowViewModel
import dialog.WaitingDialog
import loading.LoadingDialog
import permission.PermissionUtils
import util.FragmentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SimpleTemplateActivity : AppCompatActivity() {

    /**
     * Feeds both the fragment and saved state; after a conversion it is replaced wholesale by the
     * loaded paths.
     */
    private val mediaList = ArrayList<SimpleTemplateMedia>()
    private val editViewModel: EditViewModel by viewModels()
    private val listViewModel: SlideshowViewModel by viewModels()
    private var progressDialog: LoadingDialog? = null
    /**
     * -1 is the default when no template was chosen, both in start and when reading it back.
     */
    private var selectTemplateId: Long = -1
    /**
     * Reset to false on MediaLoaded, so a recreation after conversion goes straight to the editor
     * instead of converting again.
     */
    private var needConvertVideo: Boolean = false

    override fun finish() {
        val waitingDialog = WaitingDialog(this)
        waitingDialog.show()
        // The real finish waits until editViewModel.clear has run off the main thread;
        // runOnUiThread then returns to the main thread to dismiss the dialog and close.
        lifecycleScope.launch(Dispatchers.IO) {
            editViewModel.clear()
            runOnUiThread {
                waitingDialog.dismiss()
                super.finish()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_template)
        // The editor setup below goes ahead without waiting for the permission result.
        if (PermissionUtils.getRequiredPermissions().isNotEmpty()) {
            requestPermissions(PermissionUtils.getRequiredPermissions(), 10)
        }
        window?.statusBarColor = ContextCompat.getColor(this, R.color.system_bar)
        window?.navigationBarColor = ContextCompat.getColor(this, R.color.system_bar)

        // Saved state takes precedence over the intent, so after recreation the possibly converted
        // list and cleared flag are used rather than the original extras.
        if (savedInstanceState != null) {
            BundleCompat.getParcelableArrayList(
                savedInstanceState,
                EDIT_MEDIA_LIST,
                SimpleTemplateMedia::class.java
            )?.let {
                mediaList.addAll(it)
            }
            selectTemplateId = savedInstanceState.getLong(SELECT_TEMP_ID, -1)
            needConvertVideo = savedInstanceState.getBoolean(NEED_CONVERT, false)
        } else {
            IntentCompat.getParcelableArrayListExtra(
                intent,
                EDIT_MEDIA_LIST,
                SimpleTemplateMedia::class.java
            )?.let {
                mediaList.addAll(it)
            }
            selectTemplateId = intent.getLongExtra(SELECT_TEMP_ID, -1)
            needConvertVideo = intent.getBooleanExtra(NEED_CONVERT, false)
        }

        // With no media nothing is collected or shown, leaving the container empty.
        if (mediaList.isEmpty()) {
            return
        }

        lifecycleScope.launch {
            // CREATED keeps collecting while the activity is stopped, so a MediaLoaded emitted in
            // the background is still handled; collection ends at destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                listViewModel.state.collect(ListStateHandler(this@SimpleTemplateActivity))
            }
        }

        // Videos are converted first when requested; the editor opens once loading finishes
        val hasVideo = mediaList.any { it.mimeType.startsWith("video") }
        // Both conditions must hold: with the flag set but only images, say three photos, the
        // direct editor branch runs instead.
        if (needConvertVideo && hasVideo) {
            // Each entry becomes a VideoItem or ImageItem by its mime-type prefix, keeping the
            // list order.
            val existMediaItems = arrayListOf<ResItemWrapper>().apply {
                mediaList.forEach {
                    val mediaItem = if (it.mimeType.startsWith("video")) {
                        VideoItem(-1).apply {
                            filePath = it.path
                            directory = it.mimeType
                        }
                    } else {
                        ImageItem(-1).apply {
                            filePath = it.path
                            directory = it.mimeType
                        }
                    }
                    add(ResItemWrapper(mediaItem))
                }
            }
            listViewModel.load(existMediaItems, 1080)
        } else {
            // Initialization precedes creating the fragment, the same order the MediaLoaded branch
            // uses.
            editViewModel.initialize()
            FragmentUtils.replaceFragment(
                this,
                SimpleTemplateFragment.create(mediaList, selectTemplateId),
                R.id.fragment_container,
                SimpleTemplateFragment::class.simpleName,
                false
            )
        }
    }

    override fun onPause() {
        super.onPause()
        editViewModel.pause()
    }

    override fun onDestroy() {
        // The dialog was built with this activity, so it is dismissed and dropped here; a
        // recreated activity builds a new one on the next ShowLoading.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // After MediaLoaded this list holds the loaded paths, which is what a recreation reads
        // back.
        outState.putParcelableArrayList(EDIT_MEDIA_LIST, mediaList)
        outState.putLong(SELECT_TEMP_ID, selectTemplateId)
        outState.putBoolean(NEED_CONVERT, needConvertVideo)
    }

    /**
     * Cancelling the loading dialog asks SlideshowViewModel to cancel the load started in
     * onCreate.
     */
    private class DialogCancelListener(private val activity: SimpleTemplateActivity) :
        LoadingDialog.OnCancelListener {
        override fun onCancel() {
            activity.listViewModel.cancel()
        }

    }

    /**
     * Writes directly into the activity's dialog, list and flag as states arrive.
     */
    private class ListStateHandler(
        private val activity: SimpleTemplateActivity,
    ) : FlowCollector<EditorState> {
        override suspend fun emit(state: EditorState) {
            handleState(state)
        }

        private suspend fun handleState(state: EditorState) {
            when (state) {
                is EditorState.ShowLoading -> {
                    // Created lazily and reused across repeated ShowLoading states.
                    if (activity.progressDialog == null) {
                        activity.progressDialog =
                            LoadingDialog(
                                activity,
                                DialogCancelListener(activity)
                            )
                    }
                    activity.progressDialog?.show()
                }

                is EditorState.UpdateProgress -> {
                    // Updates arriving while no dialog exists are ignored.
                    activity.progressDialog?.updateProgress(
                        state.current,
                        state.total,
                        state.title,
                        state.item.externalUri
                    )
                }

                is EditorState.MediaLoaded -> {
                    activity.progressDialog?.dismiss()
                    activity.mediaList.clear()
                    // onSaveInstanceState stores this value, so clearing it here prevents
                    // converting twice.
                    activity.needConvertVideo = false
                    state.items.forEach { item ->
                        val path = item.getPath(activity)
                        var mimeType = if (item.type == ResItemWrapper.Type.Video) {
                            "video/*"
                        } else "image/*"
                        activity.mediaList.add(SimpleTemplateMedia(mimeType, path))
                    }

                    activity.editViewModel.initialize()
                    FragmentUtils.replaceFragment(
                        activity,
                        SimpleTemplateFragment.create(activity.mediaList, activity.selectTemplateId),
                        R.id.fragment_container,
                        SimpleTemplateFragment::class.simpleName,
                        false
                    )
                }

                is EditorState.Finished -> {
                    // Finished only closes the dialog; the editor is opened by MediaLoaded.
                    activity.progressDialog?.dismiss()
                }
            }
        }
    }

    companion object {
        private const val EDIT_MEDIA_LIST = "media_list"
        private const val SELECT_TEMP_ID = "select_template"
        private const val NEED_CONVERT = "need_convert_video"

        /**
         * By default no template is preselected and no conversion runs; the extras written here
         * are read back in onCreate when there is no saved state.
         */
        fun start(
            activity: Activity,
            mediaItems: ArrayList<SimpleTemplateMedia>,
            selectTemplateId: Long = -1,
            needConvertVideo: Boolean = false
        ) {
            val intent = Intent(activity, SimpleTemplateActivity::class.java)
            intent.putParcelableArrayListExtra(EDIT_MEDIA_LIST, mediaItems)
            intent.putExtra(SELECT_TEMP_ID, selectTemplateId)
            intent.putExtra(NEED_CONVERT, needConvertVideo)
            activity.startActivity(intent)
        }
    }
}
