/*
 * Hosts the home screen: a three-page ViewPager2 (photos, albums, timeline) under a toolbar, with
 * a bottom navigation bar and a select-mode top bar. Select-mode state (inSelectMode, selectSize,
 * selectAll) is written by the @Subscribe event handlers, saved in onSaveInstanceState and read
 * back in onCreate. onCreateView binds the views and onViewCreated then builds the pages and
 * reapplies select mode. onResume inflates the toolbar menu once per toolbar and refreshes the
 * permission hint. Path changes arrive through onPathsChanged and go to AdUtils.
 */
package app.menu

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ads.AdUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.album4.PhotosFragment
import app.billing.MediaRepository
import app.callback.ActivityRunnable
import app.callback.MultiCallback
import app.event.SelectModeEvent
import app.event.SelectSizeChangeEvent
import app.event.ViewPagerEnabledEvent
import app.gallery.fragment.MediaFragmentListener
import app.gallery.ui.ActionDispatcher
import app.gallery.ui2.FragmentListAdapter
import app.media.MediaType
import app.timeline.TimeScrollDetailFragment
import com.fenvaro.photos.gallery.simple.widget.SelectTopView
import gallery.album.spacing.AlbumFragment
import gallery.camera.CameraCaptureFragment
import gallery.camera.GalleryPhotosFragment
import gallery.photomanager.photogallery.hidepictures.R
import gallery.photomanager.photogallery.hidepictures.widget.Gallery4HomeBottomNavigation
import home.HomeHelper
import listener.EventSubscriber
import net.fenvaro.android.xmlparser.update.UpdateManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.BottomNavItem
import ui.IconSpan
import navigation.FragmentManagerExt

class HomeFragment : CameraCaptureFragment(), MediaFragmentListener, EventSubscriber {

    val viewModel3: MediaRepository by activityViewModels()
    /**
     * These listeners are created once per fragment instance and receive this fragment, so they
     * outlive any single view hierarchy.
     */
    val bottomNavListener = ScrollDispatcher(this)
    val selectTopListener = ActionDispatcher(4, this)
    val toolbarMenuItemClickListener = MultiCallback(25, this)
    val viewPagerPageChangeCallback = androidx.viewpager2.adapter.c_2(3, this)
    @JvmField val helper = HomeHelper()

    /**
     * onCreateView assigns these lateinit views, and reading one before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
    lateinit var titleView: AppCompatTextView
    lateinit var viewPager: ViewPager2
    lateinit var searchButton: TextView
    /**
     * The view is nullable, so every use goes through a safe call and a layout without it simply
     * skips navigation updates.
     */
    var bottomNavigation: Gallery4HomeBottomNavigation? = null
    lateinit var selectTopView: SelectTopView
    lateinit var hintNeedMorePermissionView: View
    /**
     * These three values survive recreation through the bundle keys shared by onCreate and
     * onSaveInstanceState.
     */
    var inSelectMode = false
    var selectSize = 0
    var selectAll = false
    /**
     * These stay null until onResume first inflates the menu.
     */
    var changeStyleItem: MenuItem? = null
    var cameraItem: MenuItem? = null
    var createAlbumItem: MenuItem? = null
    /**
     * onViewCreated replaces these with new instances on every view creation.
     */
    lateinit var photosFragment: PhotosFragment
    lateinit var albumFragment: AlbumFragment
    lateinit var timeFragment: TimeScrollDetailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        // AdUtils.initialized is a shared flag, so the update check and ad setup run only for the
        // first fragment that has an activity. The flag is set before the calls, so a failing init
        // is not retried.
        if (activity != null && !AdUtils.initialized) {
            AdUtils.initialized = true
            val updateManager = UpdateManager()
            AdUtils.updateManager = updateManager
            updateManager.checkForUpdate(activity)
            // ActivityRunnable runs on the main thread 300 ms later.
            Handler(Looper.getMainLooper()).postDelayed(ActivityRunnable(activity, 1), 300)
            AdUtils.init(activity.application, activity.filesDir.path, this)
        }
        if (savedInstanceState != null) {
            val clsName = HomeFragment::class.java.simpleName
            // Each key is the class simple name with no separator in between, for example
            // "HomeFragmentkey-select-size". An absent key gives false, or 0 for the size.
            inSelectMode = savedInstanceState.getBoolean("${clsName}key-in-select-mode", false)
            selectSize = savedInstanceState.getInt("${clsName}key-select-size", DEFAULT_SELECT_STATE)
            selectAll = savedInstanceState.getBoolean("${clsName}key-select-all", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val rootView: View = inflater.inflate(R.layout.fragment_home, container, false)
        titleView = rootView.findViewById(R.id.cgallery_main_toolbar_title)
        bottomNavigation = rootView.findViewById(R.id.cgallery_main_bottom_navigation)
        toolbar = rootView.findViewById(R.id.cgallery_main_toolbar)
        viewPager = rootView.findViewById(R.id.cgallery_main_view_pager)
        selectTopView = rootView.findViewById(R.id.select_top_bar)
        searchButton = rootView.findViewById(R.id.btn_search)
        searchButton.setOnClickListener(FragmentActionListener(this, 0))
        hintNeedMorePermissionView = rootView.findViewById(R.id.hint_need_more_permission)
        hintNeedMorePermissionView.setOnClickListener(FragmentActionListener(this, 1))
        return rootView
    }

    override fun onResume() {
        super.onResume()
        val menu = toolbar.menu
        // The menu is filled only while empty, so repeated resumes never duplicate items or
        // relaunch the icon loader. A recreated view has a new, empty toolbar and is filled again.
        if (menu.size() == 0) {
            toolbar.setOnMenuItemClickListener(toolbarMenuItemClickListener)
            toolbar.inflateMenu(R.menu.home_menu_toolbar)
            val menu2 = toolbar.menu
            val buyItem = menu2.findItem(R.id.key_action_buy)
            // The loader runs on the IO dispatcher in the fragment's lifecycleScope and is
            // cancelled when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) { proIconLoaderCoroutine(buyItem) }

            if (com.bumptech.glide.e_2.m()) {
                context?. also { context ->
                    val title = getString(R.string.fenvaro_collage) + " "
                    val str: SpannableString = SpannableString(title)
                    val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_ads)
                    if (drawable != null) {
                        var color: Int
                        val array = context.obtainStyledAttributes(intArrayOf(R.attr.homeToolbarCollageAdColor))
                        // The theme attribute is read and the TypedArray is recycled immediately
                        // after.
                        color = array.getColor(0, -0xff01)
                        array.recycle()
                        drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                        // These bounds span x 20..92 and y 0..40, so the drawable is 72 by 40
                        // pixels.
                        drawable.bounds = Rect(20, 0, 0x5c, 40)
                        val iconSpan: IconSpan = IconSpan(drawable)
                        str.setSpan(iconSpan, title.length - 1, title.length, 0x21)
                        val collageMenuItem = menu2.findItem(R.id.cgallery_action_collage)
                        collageMenuItem.setTitle(str)
                    }
                }
            } else {
                // When the condition is false, the collage item is removed, so later lookups of
                // that id return null.
                menu2.removeItem(R.id.cgallery_action_collage)
            }
            createAlbumItem = menu2.findItem(R.id.cgallery_action_create_album)
            changeStyleItem = menu2.findItem(R.id.cgallery_action_change_style)
            cameraItem = menu2.findItem(R.id.cgallery_action_camera)
        }
        // This check runs on every resume so a permission change made elsewhere shows up here. It
        // is skipped in select mode because that mode keeps the hint hidden.
        if (MediaType.shouldCheckPermission() && !inSelectMode) {
            val granted = com.bumptech.glide.f_2.a(requireContext(), false)
            hintNeedMorePermissionView.visibility = if (granted) View.GONE else View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val clsName: String = HomeFragment::class.java.simpleName
        // These keys must match the ones read in onCreate or the restored state falls back to
        // defaults.
        outState.putBoolean("${clsName}key-in-select-mode", inSelectMode)
        outState.putInt("${clsName}key-select-size", selectSize)
        outState.putBoolean("${clsName}key-select-all", selectAll)
    }

    override fun onStart() {
        super.onStart()
        com.bumptech.glide.d_2.C(this)
    }

    override fun onStop() {
        super.onStop()
        com.bumptech.glide.d_2.H(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        photosFragment = GalleryPhotosFragment()
        albumFragment = AlbumFragment()
        timeFragment = TimeScrollDetailFragment().apply {
            memoryShowTop = false
        }
        // On restore, FragmentCallback runs over each child fragment the manager brought back, and
        // this happens before the new adapter is set.
        savedInstanceState?.also { _ ->
            FragmentManagerExt.forEachFragment(childFragmentManager, FragmentCallback(this, 0)::invoke)
        }

        // Adapter positions follow this list order: 0 photos, 1 albums, 2 timeline.
        val fragments = ArrayList<Fragment>()
        fragments.add(photosFragment)
        fragments.add(albumFragment)
        fragments.add(timeFragment)
        // With three pages, a limit of 1 keeps every page alive while the middle page is shown.
        viewPager.setOffscreenPageLimit(1)
        val adapter = FragmentListAdapter(childFragmentManager, lifecycle, fragments)
        viewPager.setAdapter(adapter)
        viewPager.registerOnPageChangeCallback(viewPagerPageChangeCallback)
        // ViewPager2's inner RecyclerView is its first child. RecyclerView has no public setter
        // for an arbitrary touch slop, so it is read by reflection from the declared field
        // "mTouchSlop". A missing field or a different type throws here and aborts view creation.
        val recyclerView = viewPager.getChildAt(0) as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.setAccessible(true)
        var touchSlop: Int = touchSlopField[recyclerView] as Int
        // The int read from field "mTouchSlop" is tripled, so 8 becomes 24. Each onViewCreated inflates a
        // new ViewPager2 with its own RecyclerView, so the factor never compounds across view
        // recreations.
        touchSlop *= 3
        touchSlopField[recyclerView] = touchSlop
        bottomNavigation?.setListener(bottomNavListener)
        selectTopView.resetIcons()
        selectTopView.setSelectCallback(selectTopListener)
        // The new views start in normal mode, so a restored select mode is reapplied by calling
        // the handler directly and then pushing the saved counts.
        if (inSelectMode) {
            onSelectModeChangeEvent(SelectModeEvent(true))
            updateSelectTopView()
        }
        // On restore, FragmentCallback also runs over each fragment of the activity's manager.
        savedInstanceState?.also { bundle ->
            activity?.also { act ->
                FragmentManagerExt.forEachFragment(act.supportFragmentManager, FragmentCallback(this, 1)::invoke)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectModeChangeEvent(event: SelectModeEvent) {
        // Entering select mode hides navigation, shows the select bar and stops swiping between
        // pages.
        inSelectMode = event.inSelectMode
        bottomNavigation?.visibility = if (inSelectMode) View.GONE else View.VISIBLE
        selectTopView.visibility = if (inSelectMode) View.VISIBLE else View.GONE
        viewPager.setUserInputEnabled(!inSelectMode)
        // INVISIBLE rather than GONE keeps the toolbar's space, so the pages below do not shift.
        toolbar.visibility = if (inSelectMode) View.INVISIBLE else View.VISIBLE
        if (MediaType.shouldCheckPermission()) {
            // In select mode the hint is hidden whatever the permission state.
            hintNeedMorePermissionView.visibility =
                if (inSelectMode || com.bumptech.glide.f_2.a(requireContext(), false)) View.GONE else View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSizeChangeEvent(event: SelectSizeChangeEvent) {
        // Counts that arrive outside select mode are dropped, so stale values are never stored.
        if (inSelectMode) {
            selectSize = event.size
            selectAll = event.selectAll
            updateSelectTopView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViewPagerEnabled(event: ViewPagerEnabledEvent) {
        // While selecting, swiping stays disabled even if a child asks to enable it.
        if (!inSelectMode) {
            viewPager.setUserInputEnabled(event.enabled)
        }
    }

    /**
     * The flag is written to the selected item and then read back from the same item to choose
     * between the "up to top" label and animation and the default ones.
     */
    fun updateBottomNavItem(backToTop: Boolean) {
        bottomNavigation?. also { nav ->
            val items = nav.items
            (items[nav.selected] as BottomNavItem?)?.let {
                it.backToTop = backToTop
            }
            val navItem = items[nav.selected] as BottomNavItem?
            val animationView = navItem?.animationView
            if (navItem != null && animationView != null) {
                // The animation view is made visible first so that the restarted animation can be
                // seen.
                if (animationView.visibility != View.VISIBLE) {
                    animationView.visibility = View.VISIBLE
                }
                if (navItem.backToTop) {
                    navItem.labelView.setText(R.string.cgallery_up_to_top)
                    animationView.setAnimation(navItem.topAnimation)
                    animationView.playAnimation()
                } else {
                    navItem.labelView.text = navItem.defaultLabel
                    animationView.setAnimation(navItem.defaultAnimation)
                    animationView.playAnimation()
                }
            }
        }
    }

    /**
     * This pushes the stored counters to the bar, and it is called both after a restore and on
     * each size event.
     */
    fun updateSelectTopView() {
        selectTopView.setSelectCount(selectSize)
        selectTopView.setSelectAllChecked(selectAll)
    }

    override fun onPathsChanged(list: ArrayList<*>) {
        // The list is handed to AdUtils before the refresh, which needs an attached activity. An
        // IllegalStateException from the refresh is printed and ignored so the fragment carries
        // on.
        AdUtils.setList(list)
        activity?. also {
            try {
                AdUtils.refresh(it)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

    }

    companion object {
        /**
         * This is the size used when the bundle holds no saved value.
         */
        const val DEFAULT_SELECT_STATE = 0
    }
}
