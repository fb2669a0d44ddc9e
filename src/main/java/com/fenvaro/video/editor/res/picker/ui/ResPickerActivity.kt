/*
 * Runs a resource picker screen. It reads PickerParameters from the launching intent, applies
 * their theme, shows a PickerFragment and starts loading resources. NavViewModel events either
 * open a detail screen with a shared-element transition or finish the picker with the current
 * selection. In multi-select mode, finishing goes through SlideshowViewModel instead, whose events
 * drive a loading dialog and deliver the final result. The selection is always returned as
 * RESULT_OK under "key_selected_res_items".
 */
package com.fenvaro.video.editor.res.picker.ui

import viewmodel.NavViewModel
import viewmodel.ResViewModel
import viewmodel.SlideshowEvent
import viewmodel.SlideshowViewModel
import dialog.LoadingDialog
import util.showFragment
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.IntentCompat
import androidx.core.util.Pair
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.video.editor.res.picker.PickerParameters
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import kotlinx.coroutines.launch
import databinding.ResPickerBinding
import pickermodel.PickerViewModel
import pickerui.BasePickerActivity
import pickerui.PickerFragment
import resources.R

class ResPickerActivity : BasePickerActivity() {

    private lateinit var viewBinding: ResPickerBinding
    lateinit var pickerFragment: PickerFragment

    val pickerViewModel: PickerViewModel by viewModels()

    val resViewModel: ResViewModel by viewModels()

    private val navViewModel: NavViewModel by viewModels()

    private val dialogViewModel: SlideshowViewModel by viewModels()

    private var progressDialog: LoadingDialog? = null

    /**
     * Handles the return from the detail screen. The shared item and its media type come back
     * under the same keys used to launch it, with media type 1 as the default, and are forwarded
     * to navViewModel only when the item is present.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            // Before Android O, the extras get an explicit class loader before the parcelable
            // MediaItem is read from them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                data.setExtrasClassLoader(MediaItem.javaClass.classLoader)
            }
            val item = IntentCompat.getParcelableExtra(data, "arg_shared_media_item", MediaItem::class.java)
            val mediaType = data.getIntExtra("arg_media_type", 1)
            if (item != null) {
                navViewModel.onReenter(mediaType, item)
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra falls back to default PickerParameters. Night mode is set on the
        // delegate before super.onCreate so it applies to this activity, and any other theme mode
        // leaves the local night mode untouched.
        val params = IntentCompat.getParcelableExtra(intent, "fragment_args", PickerParameters::class.java) ?: PickerParameters()
        if (params.themeMode == PickerParameters.ThemeMode.MODE_NIGHT) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else if (params.themeMode == PickerParameters.ThemeMode.MODE_DAYTIME) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.onCreate(savedInstanceState)
        val navBarController = WindowCompat.getInsetsController(window, window.decorView)
        navBarController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        val rootBinding = ResPickerBinding.inflate(layoutInflater)
        setContentView(rootBinding.root)
        viewBinding = rootBinding

        // The selection learns the media type before the fragment is shown and loading starts.
        resViewModel.selection.updateMediaType(params.mediaType)

        pickerFragment = PickerFragment(params)
        showFragment(
            this,
            pickerFragment,
            R.id.fragment_container,
            PickerFragment::class.qualifiedName,
            false,
            false
        )
        // Accessing the lazy view model creates it
        pickerViewModel
        resViewModel.load(true)
        lifecycleScope.launch {
            // Navigation events are collected only while the activity is at least STARTED, so none
            // are acted on while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                navViewModel.results.collect {
                    when (it) {
                        is NavViewModel.Event.OpenDetail -> {
                            val intent = Intent(this@ResPickerActivity, PhotoDetailActivity::class.java)
                            intent.putExtra("fragment_args", params)
                            intent.putExtra("arg_media_type", it.mediaType)
                            intent.putExtra("arg_shared_media_item", it.item)
                            // The tapped view is paired with its own transitionName for the
                            // shared-element animation. The detail screen gets the same params,
                            // plus the keys that onActivityReenter reads back.
                            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                this@ResPickerActivity,
                                Pair.create(it.view, it.view.transitionName)
                            )
                            startActivity(intent, options.toBundle())
                        }

                        is NavViewModel.Event.Finish -> {
                            // The selection is copied into an ArrayList because
                            // putParcelableArrayListExtra takes that type.
                            val selectedItems = arrayListOf<ResItemWrapper>()
                            for (resItem in resViewModel.selection.selectedItems) {
                                selectedItems.add(resItem)
                            }
                            if (params.multiSelect) {
                                // In multi-select mode no result is set here. It is set later,
                                // when the MediaLoaded event arrives on the dialog event stream.
                                dialogViewModel.confirm(selectedItems, params.maxCount)
                            } else {
                                val intent = Intent()
                                intent.putParcelableArrayListExtra("key_selected_res_items", selectedItems)
                                setResult(RESULT_OK, intent)
                                // In single-select mode the result is set first, then the activity
                                // closes through the back-press path.
                                onBackPressed()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Dialog events are collected from CREATED rather than STARTED, so loading progress
            // and results are still handled while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                dialogViewModel.events.collect {
                    when (it) {
                        is SlideshowEvent.ShowLoading -> {
                            // The dialog is created once and then reused on later ShowLoading
                            // events. Cancelling it forwards to dialogViewModel.cancel.
                            if (progressDialog == null) {
                                progressDialog = LoadingDialog(this@ResPickerActivity, object : LoadingDialog.OnCancelListener {
                                    override fun onCancel() {
                                        dialogViewModel.cancel()
                                    }
                                })
                            }
                            progressDialog?.show()
                        }

                        is SlideshowEvent.UpdateProgress -> {
                            progressDialog?.update(it.index, it.count, it.progress, it.item.path)
                        }

                        is SlideshowEvent.MediaLoaded -> {
                            progressDialog?.dismiss()
                            // After the dialog is dismissed, returning the result and closing wait
                            // 200 ms.
                            viewBinding.root.postDelayed({
                                val intent = Intent()
                                intent.putParcelableArrayListExtra("key_selected_res_items", it.selected)
                                setResult(RESULT_OK, intent)
                                onBackPressed()
                            }, 200)
                        }

                        is SlideshowEvent.Finished -> {
                            // Finished only hides the dialog and sets no result, so the picker
                            // stays open.
                            progressDialog?.dismiss()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Dismissing the dialog and dropping the reference keeps no dialog tied to the destroyed
        // activity. dialogViewModel.clear runs after super.onDestroy.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
        dialogViewModel.clear()
    }
}
