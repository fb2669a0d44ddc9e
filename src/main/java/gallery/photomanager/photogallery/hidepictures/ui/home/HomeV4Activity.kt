/*
 * Hosts the home screen. It applies the day or night theme and edge-to-edge system bars before
 * inflating the layout, places a HomeFragment on first creation, and ties an ad controller to the
 * lifecycle. A tap reaches openItem, which reads the tapped media row into an item for the view
 * model. observeEvents collects the view model's events, and handleEvent either opens the detail
 * screen with a shared element transition or switches back-press handling on or off. The activity
 * also answers SecurityHost's password and night mode calls from stored settings.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import android.view.View
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import model.ViewingMode
import gallery.photomanager.photogallery.hidepictures.ui.detail.Parameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import binding.HomeV4Binding
import viewmode.ViewMode
import contract.DetailContract
import screens.BaseActivity
import screens.HomeFragment
import viewmodel.HomeViewModel
import security.SecurityHost
import ads.AdController
import passwords.PasswordStore
import theme.ColorRes
import events.ActivityResultEvent
import database.GalleryDatabase
import util.ColorHelper
import util.ThemeSettings
import messaging.EventDispatcher
import resources.RId
import resources.RStyle

class HomeV4Activity : BaseActivity(), SecurityHost {

    private lateinit var viewBinding: HomeV4Binding

    private val viewModel: HomeViewModel by viewModels()

    lateinit var adController: AdController

    private lateinit var detailLauncher: ActivityResultLauncher<Parameters>

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme has to run before super.onCreate so the dark theme applies to every view
        // inflated afterwards.
        val isDark = ThemeSettings.get(this).isNightMode()
        if (isDark) {
            setTheme(RStyle.DarkTheme)
        }
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars. Hidden bars can be brought back briefly with a
        // swipe, which matters in landscape, where the bars start hidden.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        val colorBars = ColorHelper.getColor(this, ColorRes.barColor)
        window.navigationBarColor = colorBars
        window.statusBarColor = colorBars
        // Dark bar icons are requested on the day theme and light icons on the night theme.
        controller.isAppearanceLightStatusBars = !isDark
        controller.isAppearanceLightNavigationBars = !isDark
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
        viewBinding = HomeV4Binding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and replacing it here would throw away its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(RId.fragmentContainer, HomeFragment())
                .commit()
        }
        Glide.with(this).setPauseAllRequestsOnTrimMemoryModerate(true)

        // The result callback does nothing. An item coming back from the detail screen is read in
        // onActivityReenter instead.
        detailLauncher = registerForActivityResult(DetailContract()) { }
        // The callback is registered with this activity as its owner, so the dispatcher drops it
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        adController = AdController()
        adController.attach(this)
        // Collection starts only after detailLauncher is assigned, because handleEvent launches
        // through it.
        observeEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        adController.release(application)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.with(this).onTrimMemory(level)
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        // This runs when the detail screen returns with a shared element transition. A non-OK
        // result, a missing intent or an unparsable item leaves the view model untouched.
        if (resultCode == RESULT_OK && data != null) {
            val resultItem: MediaItem? = DetailContract.parseResult(data)
            if (resultItem != null) {
                viewModel.onMediaRestored(resultItem)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every legacy result is posted as an event, so subscribers of the dispatcher can react to
        // it.
        EventDispatcher.getDefault().post(ActivityResultEvent(requestCode, resultCode, data))
    }

    // Password

    override fun getPassword(): String? {
        return PasswordStore.get(this).getPassword()
    }

    override fun savePassword(password: String?) {
        // A null password is ignored, and whatever is already stored stays as it is.
        password?.let {
            PasswordStore.get(this).savePassword(it)
        }
    }

    override fun isNightMode(): Boolean {
        return ThemeSettings.get(this).isNightMode()
    }

    override fun onResume() {
        super.onResume()
        adController.resume(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        adController.onWindowFocus(this)
    }

    /**
     * A tap on a picture of the home page: its media store row, read as this version's item, goes
     * to the view model, which sends the event that opens the detail screen.
     */
    fun openItem(item: app.album.MediaItem, view: View) {
        val video = item is app.album.VideoItem
        // The projection follows the item's kind: video columns for a VideoItem, image columns for
        // anything else.
        val projection = if (video) VideoItem.CREATOR.getProjection() else ImageItem.CREATOR.projectionArray
        contentResolver.query(item.uri, projection, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return
            val media = if (video) VideoItem.CREATOR.fromCursor(cursor) else ImageItem.CREATOR.fromCursor(cursor)
            media?.let { viewModel.openItem(it, view, ViewingMode.Browse) }
        }
    }

    fun observeEvents() = lifecycleScope.launch {

        // Collection runs only while the activity is at least started, and it resumes when the
        // activity starts again.
        viewModel.uiEvents
            .flowWithLifecycle(lifecycle)
            .collect { event -> handleEvent(event) }
    }

    private suspend fun handleEvent(event: HomeViewModel.Event) {
        when (event) {
            is HomeViewModel.Event.OpenItem -> {

                // The item is recorded in the database on the IO dispatcher. The detail screen
                // opens without waiting for that write.
                lifecycleScope.launch(Dispatchers.IO) {
                    val database = GalleryDatabase.getInstance(application)
                    database.addMedia(event.item)
                }

                // The tapped view's transition name has to match the one on the detail screen for
                // the shared element animation to play.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    Pair.create(event.view, event.view.transitionName),
                )
                detailLauncher.launch(
                    Parameters(
                        sharedMediaItem = event.item,
                        viewingMode = event.viewingMode,
                    ),
                    options,
                )
            }

            is HomeViewModel.Event.ModeChanged -> {
                // The callback is enabled only in Browse mode. In any other mode, back presses
                // pass to the next callback or to default handling.
                backPressCallback.isEnabled = event.mode == ViewMode.Browse
            }
        }
    }

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Fragments on the back stack are popped one press at a time. The ad controller
            // receives the press only once the stack is empty.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
                return
            }
            adController.onBackPressed(this@HomeV4Activity)
        }
    }
}
