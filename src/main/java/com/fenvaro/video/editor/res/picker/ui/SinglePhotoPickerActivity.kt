/*
 * Hosts a photo picker that closes after a single selection and returns the chosen item, either as
 * is or after a processing pass. onCreate applies the requested night mode, adds
 * PhotoPickerFragment and observes the SelectionViewModel tracker. A Selected event either
 * finishes with the item under "key_selected_res_items" or passes it to
 * SlideshowViewModel.process. In that case editorState drives a LoadingDialog, and MediaLoaded
 * supplies the items returned instead. Preview events open PhotoDetailActivity with a
 * shared-element transition, and onActivityReenter hands the MediaItem sent back from there to
 * PreviewViewModel.
 */
package com.fenvaro.video.editor.res.picker.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.IntentCompat
import androidx.core.util.Pair
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.video.editor.res.picker.PickerParameters
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import databinding.ActivitySinglePhotoPickerBinding
import dialog.LoadingDialog
import kotlinx.coroutines.launch
import media.MediaViewModel
import pages.BasePickerActivity
import pages.PhotoPickerFragment
import resources.R
import selection.SelectionTracker
import viewmodel.EditorState
import viewmodel.PreviewViewModel
import viewmodel.SelectionViewModel
import viewmodel.SlideshowViewModel

class SinglePhotoPickerActivity : BasePickerActivity() {

    private val pickerViewModel by viewModels<MediaViewModel>()
    private val selectionViewModel by viewModels<SelectionViewModel>()
    private val previewViewModel by viewModels<PreviewViewModel>()
    private val dialogViewModel by viewModels<SlideshowViewModel>()
    /**
     * Created on the first ShowLoading and reused by later ones, so repeated loading states never
     * stack dialogs.
     */
    private var dialog: LoadingDialog? = null

    private lateinit var viewBinding: ActivitySinglePhotoPickerBinding

    /**
     * Acts only when the detail screen came back with RESULT_OK and an Intent; super is called in
     * every case after that.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            // Returning from PhotoDetailActivity with the shared media item
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Set the class loader before reading the MediaItem extra
                data.setExtrasClassLoader(MediaItem::class.java.classLoader)
            }

            val sharedElement = IntentCompat.getParcelableExtra(
                data,
                "arg_shared_media_item",
                MediaItem::class.java
            )
            // Falls back to 1 when the detail screen did not send a media type.
            val mediaType = data.getIntExtra("arg_media_type", 1)

            // When no item is returned, the preview state is left unchanged.
            if (sharedElement != null) {
                previewViewModel.restoreSharedElement(mediaType, sharedElement)
            }
        }
        super.onActivityReenter(resultCode, data)
    }


    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {

        enableEdgeToEdge()

        // A missing "fragment_args" extra falls back to default PickerParameters, so the code
        // below always works with a non-null value.
        val parameters = IntentCompat.getParcelableExtra(
            intent,
            "fragment_args",
            PickerParameters::class.java
        ) ?: PickerParameters()

        // Runs before super.onCreate so the chosen mode is already in place for the first layout.
        // Theme modes other than night and daytime leave the delegate's current setting alone.
        if (parameters.themeMode == PickerParameters.ThemeMode.MODE_NIGHT)
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        else if (parameters.themeMode == PickerParameters.ThemeMode.MODE_DAYTIME)
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO

        super.onCreate(savedInstanceState)

        viewBinding = ActivitySinglePhotoPickerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Create the view model early
        pickerViewModel

        // Set to single selection mode
        selectionViewModel.setSingleSelection(true)

        // Only added on a fresh start; after recreation the fragment manager restores the fragment
        // already in the container.
        val fragment = PhotoPickerFragment(parameters)

        if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
            add(R.id.container, fragment)
            commit()
        }

        // Bound to the activity lifecycle. Only the Selected state triggers work, so deselection
        // events are ignored, and each selection is wrapped as a one-item list.
        selectionViewModel.selectionTracker.addObserver(
            lifecycle,
            object : SelectionTracker.Listener<ResItemWrapper> {
                override fun onSelectionChanged(key: ResItemWrapper, state: SelectionTracker.State) {
                    if (state == SelectionTracker.State.Selected) {
                        // With needProcess the result does not come back here. It arrives later as
                        // EditorState.MediaLoaded and is returned by finishWithSelection.
                        if (parameters.needProcess) {
                            dialogViewModel.process(
                                arrayListOf(key),
                                parameters.processOptions
                            )
                        } else {
                            val resultIntent = Intent().apply {
                                putParcelableArrayListExtra(
                                    "key_selected_res_items",
                                    arrayListOf(key)
                                )
                            }
                            setResult(RESULT_OK, resultIntent)
                            // setResult must come before this call, so that the result is attached
                            // when back handling finishes the activity.
                            onBackPressed()
                        }
                    }
                }
            }
        )

        lifecycleScope.launch {
            // Preview events are handled only while the activity is at least started, so no detail
            // screen is launched from the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                previewViewModel.events.collect { action ->
                    when (action) {
                        is PreviewViewModel.Event.OpenDetail -> {
                            // Handle preview action, navigate to PhotoDetailActivity
                            val intent =
                                Intent(this@SinglePhotoPickerActivity, PhotoDetailActivity::class.java)
                            // Sends the same parameters, and fills the type and item extras that
                            // onActivityReenter reads back under the same keys.
                            intent.putExtra("fragment_args", parameters)
                            intent.putExtra("arg_media_type", action.mediaType)
                            intent.putExtra("arg_shared_media_item", action.mediaItem)

                            // Pairs the tapped view with its transitionName so the detail screen
                            // can animate from it.
                            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                this@SinglePhotoPickerActivity,
                                Pair.create(
                                    action.sharedView,
                                    action.sharedView.transitionName
                                )
                            )
                            startActivity(intent, options.toBundle())
                        }

                        else -> {
                            // Other actions can be ignored
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Uses CREATED rather than STARTED, so processing states are still collected while the
            // activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                dialogViewModel.editorState.collect { action ->
                    when (action) {
                        is EditorState.ShowLoading -> {
                            if (dialog == null) {
                                dialog = LoadingDialog(
                                    this@SinglePhotoPickerActivity,
                                    object : LoadingDialog.OnCancelListener {
                                        override fun onCancel() {
                                            // Handle cancel action
                                            dialogViewModel.cancel()
                                        }
                                    }
                                )
                            }
                            dialog?.show()
                        }

                        is EditorState.UpdateProgress -> {
                            // Does nothing if no ShowLoading has created the dialog yet.
                            dialog?.updateProgress(
                                action.index,
                                action.count,
                                action.progress,
                                action.item.path
                            )
                        }

                        is EditorState.MediaLoaded -> {
                            dialog?.dismiss()
                            // Waits 200 ms after dismissing the dialog before setting the result
                            // and leaving.
                            viewBinding.root.postDelayed({
                                finishWithSelection(this@SinglePhotoPickerActivity, action)
                            }, 200)
                        }

                        is EditorState.Finished -> {
                            dialog?.dismiss()
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the processed items from MediaLoaded under the same key the direct path uses, then
     * finishes through back handling.
     */
    @Suppress("DEPRECATION")
    private fun finishWithSelection(activty: SinglePhotoPickerActivity, state: EditorState.MediaLoaded) {
        val resultIntent = Intent().apply {
            putParcelableArrayListExtra("key_selected_res_items", state.items)
        }
        activty.setResult(RESULT_OK, resultIntent)
        activty.onBackPressed()
    }

    /**
     * The dialog is dismissed before super.onDestroy, while its window still belongs to this
     * activity; the processing view model is released afterwards.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
        dialogViewModel.release()
    }

}
