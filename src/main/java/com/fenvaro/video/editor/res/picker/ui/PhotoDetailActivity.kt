/*
 * Shows PhotoDetailFragment full screen. The fragment is built from PickerParameters, a media type
 * and an optional shared MediaItem, all read from the launch intent. While the activity is
 * started, it collects system-bar events from PhotoDetailViewModel to show or hide the bars. Back
 * presses finish through the transition, and finishAfterTransition hands the media type and the
 * fragment's current shared item back with RESULT_OK. On Android 8.0 only, a translucent or
 * floating window has its requested orientation cleared before super.onCreate.
 */
package com.fenvaro.video.editor.res.picker.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.video.editor.res.picker.PickerParameters
import databinding.ActivityPhotoDetailBinding
import kotlinx.coroutines.launch
import picker.R
import ui.BasePickerActivity
import ui.PhotoDetailFragment
import viewmodel.PhotoDetailViewModel

class PhotoDetailActivity : BasePickerActivity() {

    companion object {
        /**
         * The same keys are read from the launch intent and written into the result, so the caller
         * reads back what it sent.
         */
        private const val EXTRA_MEDIA_TYPE = "arg_media_type"
        private const val EXTRA_SHARED_MEDIA_ITEM = "arg_shared_media_item"
        private const val DEFAULT_MEDIA_TYPE = 1
    }

    private val viewModel: PhotoDetailViewModel by viewModels()

    private lateinit var detailFragment: PhotoDetailFragment

    private lateinit var binding: ActivityPhotoDetailBinding

    private lateinit var windowInsetsController: WindowInsetsControllerCompat

    private var mediaType = DEFAULT_MEDIA_TYPE
    private var sharedMediaItem: MediaItem? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 throws in Activity.onCreate when a translucent activity requests a fixed
        // orientation, so the reset must happen before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isWindowTranslucent())
                resetActivityOrientation()
        }
        super.onCreate(savedInstanceState)
        windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.setSystemBarsBehavior(2)
        // A missing or unreadable "fragment_args" extra falls back to default PickerParameters.
        val args = IntentCompat.getParcelableExtra(intent, "fragment_args", PickerParameters::class.java)
            ?: PickerParameters()
        binding = ActivityPhotoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mediaType = intent.getIntExtra(EXTRA_MEDIA_TYPE, DEFAULT_MEDIA_TYPE)
        sharedMediaItem = IntentCompat.getParcelableExtra(intent, EXTRA_SHARED_MEDIA_ITEM, MediaItem::class.java)
        // finishAfterTransition reads from this lateinit fragment, so it must be set before any
        // finish path can run.
        detailFragment = PhotoDetailFragment(
            args, mediaType, sharedMediaItem
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, detailFragment)
            .commit()

        // Routes back presses through supportFinishAfterTransition, which reaches the overridden
        // finishAfterTransition so that the result is set.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                supportFinishAfterTransition()
            }
        })

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return; events whose enabled flag is
            // false leave the bars unchanged.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    if (it is PhotoDetailViewModel.UiState.SystemBarsEvent.Show) {
                        if (it.enabled) windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                    } else if (it is PhotoDetailViewModel.UiState.SystemBarsEvent.Hide) {
                        if (it.enabled) windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                    }
                }
            }
        }
    }

    override fun finishAfterTransition() {
        val intent = Intent()
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType)
        // Returns the fragment's current item, which may differ from the one received if the user
        // moved to another item.
        intent.putExtra(EXTRA_SHARED_MEDIA_ITEM, detailFragment.currentSharedItem())
        setResult(RESULT_OK, intent)
        super.finishAfterTransition()
    }

    /**
     * Checks through reflection whether the window is translucent or floating.
     */
    @SuppressLint("PrivateApi")
    private fun isWindowTranslucent(): Boolean {
        var result = false
        try {
            // Reads the internal Window styleable array from the activity's theme and passes it to
            // the hidden ActivityInfo.isTranslucentOrFloating. Any reflection failure is printed
            // and yields false, so the orientation is then left alone.
            val styleable = Class.forName("com.android.internal.R\$styleable")
            val f = styleable.getField("Window").get(null)
            val ar = obtainStyledAttributes(f as IntArray)
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating", TypedArray::class.java
            )
            m.isAccessible = true
            // The finally block recycles the TypedArray even if invoke throws.
            result = try {
                m.invoke(null, ar) as Boolean
            } finally {
                ar.recycle()
            }
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /** Clears the requested screen orientation through reflection. */
    @SuppressLint("SoonBlockedPrivateApi")
    private fun resetActivityOrientation() {
        try {
            val activity = Activity::class.java
            // Writes UNSPECIFIED into Activity's private mActivityInfo so the orientation check in
            // super.onCreate finds no fixed orientation. Any failure is printed and ignored.
            val aInfo = activity.getDeclaredField("mActivityInfo")
            aInfo.isAccessible = true
            val activityInfo = aInfo[this] as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            aInfo.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
