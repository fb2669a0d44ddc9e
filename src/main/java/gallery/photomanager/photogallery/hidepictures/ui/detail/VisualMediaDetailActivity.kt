/*
 * Hosts the full-screen media detail screen. It reads Parameters from the launching Intent, gives
 * the shared item to MediaDetailViewModel and puts MediaDetailFragment in the container. The
 * window draws edge to edge, and bar show and hide events from the view model go through one
 * insets controller, which is created before those events are collected. A back press pops the
 * fragment back stack first, then tries an ad, and otherwise finishes with a result holding the
 * view model's current shared item. The activity also acts as the PasswordHandler backed by
 * AppPreferences and passes memory trims on to Glide.
 */
package gallery.photomanager.photogallery.hidepictures.ui.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.commit
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide

import kotlinx.coroutines.launch

import javax.inject.Inject

import ads.AdController
import common.BaseActivity
import common.DetailSession
import common.MediaDetailFragment
import databinding.ActivityVisualMediaDetailBinding
import prefs.AppPreferences
import resources.R
import security.PasswordHandler
import viewmodel.MediaDetailViewModel

internal class VisualMediaDetailActivity : BaseActivity(), PasswordHandler {

    @Inject
    lateinit var adController: AdController

    private lateinit var binding: ActivityVisualMediaDetailBinding

    private val viewModel by viewModels<MediaDetailViewModel>()
    private lateinit var windowInsetsController: WindowInsetsControllerCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 26, drop the fixed orientation of a translucent or floating window
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating(this)) {
                clearFixedOrientation(this)
            }
        }
        // The orientation check and reset run before super.onCreate, so the base class's onCreate
        // already sees the reset orientation.
        super.onCreate(savedInstanceState)
        // Created here rather than later because the back callback registered below calls it.
        adController = AdController()

        // Content draws behind the system bars. Hidden bars come back as transient bars on a
        // swipe, and the bar icons are set for dark backgrounds.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        windowInsetsController = WindowCompat.getInsetsController(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        // In landscape the status bar starts hidden. Later landscape events only toggle the
        // navigation bar, so the status bar stays hidden.
        if (isLandscape) {
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        }

        binding = ActivityVisualMediaDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is missing, null goes to both the view model and the fragment.
        val parameters = IntentCompat.getParcelableExtra(intent, "extra_parameters", Parameters::class.java)
        viewModel.setSharedMediaItem(parameters?.sharedMediaItem)

        supportFragmentManager.commit {
            replace(R.id.detail_container, MediaDetailFragment(parameters))
        }

        // Glide pauses all requests when memory is moderately low.
        Glide.with(this).setPauseAllRequestsOnTrimMemoryModerate(true)

        // This callback is enabled from the start, so it handles every back press. If the fragment
        // back stack has entries, only one entry is popped. If the stack is empty and startAd
        // returns false, the activity finishes. If startAd returns true, the activity stays open
        // here.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    if (!adController.startAd(this@VisualMediaDetailActivity)) {
                        finishAfterTransition()
                    }
                }
            }
        })

        val scope = this.lifecycleScope
        scope.launch {
            // flowWithLifecycle collects only while the activity is at least STARTED, so bar
            // changes are not applied while the activity is stopped.
            viewModel.systemBarsEvents().flowWithLifecycle(lifecycle).collect { state ->
                when (state) {
                    is MediaDetailViewModel.UiEvent.SystemBars.Show -> {
                        // Only events with enabled set to true do anything. For example, Show in
                        // portrait reveals both the status and navigation bars, but in landscape
                        // it reveals only the navigation bar.
                        if (state.enabled) {
                            val types = if (isLandscape) WindowInsetsCompat.Type.navigationBars() else WindowInsetsCompat.Type.systemBars()
                            windowInsetsController.show(types)
                        }
                    }
                    is MediaDetailViewModel.UiEvent.SystemBars.Hide -> {
                        if (state.enabled) {
                            val types = if (isLandscape) WindowInsetsCompat.Type.navigationBars() else WindowInsetsCompat.Type.systemBars()
                            windowInsetsController.hide(types)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the shared detail session once this screen is gone.
        DetailSession.setCurrent(null)
    }

    override fun getPassword(): String {
        return AppPreferences.getInstance(this).getPassword()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    /**
     * A null password is ignored, so the stored password stays as it was.
     */
    override fun savePassword(password: String?) {
        password?.let {
            AppPreferences.getInstance(this).setPassword(it)
        }
    }

    /**
     * The back path finishes through here, so the caller gets RESULT_OK with the item the view
     * model holds now, which may differ from the one it passed in.
     */
    override fun finishAfterTransition() {
        val returnIntent = Intent().apply {
            putExtra("extra_shared_media_item", viewModel.getSharedMediaItem())
        }

        setResult(RESULT_OK, returnIntent)
        // The result is already set, so the plain finish fallback still delivers it if the
        // transition finish throws.
        try {
            super.finishAfterTransition()
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * This is read again on each access, so it follows the current configuration after a rotation.
     */
    private val isLandscape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    companion object {
        /**
         * Uses reflection to set the activity's private ActivityInfo orientation to unspecified.
         * Any failure is printed and ignored, and the declared orientation stays in place.
         */
        private fun clearFixedOrientation(activity: Activity) {
            try {
                val activityClass = Activity::class.java
                val aInfoField = activityClass.getDeclaredField("mActivityInfo")
                aInfoField.isAccessible = true
                val aActivityInfo = aInfoField[activity] as ActivityInfo
                aActivityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                aInfoField.isAccessible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Reads the hidden window attributes to check for a translucent or floating theme
        private fun isTranslucentOrFloating(context: Context): Boolean {
            // Starts as false, so any reflection failure reports the window as neither translucent
            // nor floating.
            var isTranslucentOrFloating = false
            var a: TypedArray? = null
            try {
                val styleableClass = Class.forName("com.android.internal.R\$styleable")
                val windowStyle = styleableClass.getField("Window").get(null) as IntArray
                a = context.obtainStyledAttributes(windowStyle)
                val m = ActivityInfo::class.java.getMethod(
                    "isTranslucentOrFloating", TypedArray::class.java
                )
                m.isAccessible = true
                isTranslucentOrFloating = m.invoke(null, a) as Boolean
                m.isAccessible = false

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even when a later step fails. If the failure comes before
                // obtainStyledAttributes, a is still null and there is nothing to recycle.
                a?.recycle()
            }
            return isTranslucentOrFloating
        }
    }
}
