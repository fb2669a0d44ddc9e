/*
 * Runs a four-page onboarding guide in a ViewPager2 and then sends the user to either the home
 * screen or the permission screen. onCreate decides once whether ads are shown, builds the pager
 * and its adapter, and then connects the page indicator to the pager. Each page's button reports
 * its position back to onNextClicked, which either advances the pager or leaves the guide. Each
 * page's ad container reports layout changes through refreshIndicator, so the indicator's bottom
 * margin follows the ad height of the current page. Leaving the guide clears a stored first-use
 * flag and finishes this activity.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home

import base.EditorFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import gallery.photomanager.photogallery.hidepictures.ui.PermissionActivity
import utils.DensityUtils
import utils.PermissionChecker
import utils.SharedPrefs
import res.RColor
import res.RDimen
import res.RDrawable
import res.RId
import res.RLayout
import res.RString
import databinding.ActivityGuideBinding
import ads.AdController

class GuideActivity : EditorFragment() {

    private lateinit var binding: ActivityGuideBinding
    /**
     * images and guideTextList are read with the same page position, so they must have the same
     * length; images.size is the page count the adapter and button report.
     */
    private lateinit var images: List<Int>
    private lateinit var guideTextList: List<Int>
    /**
     * Holds the controller's isAdFree result and is handed to the adapter as hideAds, so true
     * means no ads are loaded or shown.
     */
    private var adReady = false
    lateinit var adController: AdController


    private fun setupViewPager() {
        images = listOf(
            RDrawable.img_guide_1,
            RDrawable.img_guide_2,
            RDrawable.img_guide_3,
            RDrawable.img_guide_4,
        )
        guideTextList = listOf(
            RString.guide_title_2,
            RString.guide_title_3,
            RString.guide_title_4,
            RString.guide_title_5
        )

        binding.viewPager.apply {
            // Keeps up to two pages on each side of the current one created and bound, so the
            // neighbouring pages and their ads are laid out before the user swipes to them.
            offscreenPageLimit = 2
            // Reads adController and adReady, so setupViewPager must run after onCreate assigns
            // them; a lateinit adController read earlier would throw.
            adapter = GuideAdapter(
                context = this@GuideActivity,
                hideAds = adReady,
                images = images,
                updateIndicatorHeight = ::refreshIndicator,
                guideTextList = guideTextList,
                adController = adController,
                onClick = ::onNextClicked,
            )
            (getChildAt(0) as? RecyclerView)?.let { recyclerView ->
                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Forwarding the fractional offset lets the indicator slide along with the
                    // swipe instead of jumping when the page settles.
                    binding.indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.indicatorView.onPageSelected(position)
                    // The new page may have a different ad height, or no ad, so the margin is
                    // recomputed for it.
                    updateIndicatorMargin(position)
                }
            })
        }
    }


    /**
     * With four pages, positions 0 to 2 move forward by one page with animation, and position 3
     * leaves the guide.
     */
    private fun onNextClicked(position: Int, pageCount: Int) {
        if (position < pageCount - 1) {
            binding.viewPager.setCurrentItem(position + 1, true)
        } else {
            navigateToNext()
        }
    }

    private fun refreshIndicator() {
        // Runs on a layout of any bound page's ad container, including offscreen ones, so it
        // always measures the current page rather than the page that triggered it.
        updateIndicatorMargin(binding.viewPager.currentItem)
    }

    /**
     * After edge-to-edge drawing, this pads the root's bottom by the system bar height so the
     * content stays clear of the navigation bar. It returns the insets unconsumed so child views
     * still receive them.
     */
    private fun applyBottomInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val padding = systemBars.bottom
        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            padding
        )
        return insets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        adController = AdController()
        adReady = adController.isAdFree()
        // Ads are preloaded only when they will be shown.
        if (!adReady) {
            adController.preload(this)
        }
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViewPager()
        binding.indicatorView.apply {
            setSliderColor(
                ContextCompat.getColor(this@GuideActivity, RColor.indicator_normal),
                ContextCompat.getColor(this@GuideActivity, RColor.indicator_checked)
            )
            setSliderWidth(resources.getDimension(RDimen.indicator_slider_size))
            setSliderHeight(resources.getDimension(RDimen.indicator_slider_size))
            setSlideMode(2)
            setIndicatorStyle(0)
            setupWithViewPager(binding.viewPager)
        }
        // false asks for light status-bar icons.
        WindowCompat.getInsetsController(window, window.decorView).setAppearanceLightStatusBars(false)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyBottomInsets(v, insets)
        }
        // Back press only leaves the guide from the last page.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateIfLastPage()
                }
            }
        )

    }


    private fun navigateToNext() {
        // This flag is cleared before the permission check, so either destination marks the guide
        // as seen.
        SharedPrefs(this).putBoolean("first_use_gallery_4", false)
        val intent = if (PermissionChecker.hasPermission(this)) {
            Intent(this@GuideActivity, HomeV4Activity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        } else {
            Intent(this@GuideActivity, PermissionActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
        startActivity(intent)
        // Finishing here means the guide is no longer in the back stack of the next screen.
        finish()
    }

    private fun navigateIfLastPage() {
        // The callback is always enabled, so a back press on positions 0 to 2 is consumed and
        // nothing happens. Only the last page leaves the guide.
        when (binding.viewPager.currentItem) {
            0, 1, 2 -> {//do nothing
            }

            else -> {
                navigateToNext()
            }
        }
    }

    private fun updateIndicatorMargin(position: Int) {
        // Index 0 of the ViewPager2 is its internal RecyclerView. The holder is null while the
        // page is not bound, and then the margin stays unchanged until a later layout callback.
        val viewHolder =
            (binding.viewPager[0] as RecyclerView).findViewHolderForAdapterPosition(position)
        viewHolder?.let {
            // The cast assumes every holder in this pager is a GuideViewHolder, which is the only
            // type this adapter creates.
            val adHeight = (it as GuideAdapter.GuideViewHolder).getAdContainer().height
            binding.indicatorView.apply {
                val layoutParams = layoutParams as RelativeLayout.LayoutParams
                // Keeps the indicator above the ad. For example, a 150 px ad container at density
                // 2.0 gives 150 + 120 = 270 px. A GONE container has height 0, leaving only the 60
                // dp.
                // Set only on a change: setting the params asks for another layout pass.
                if (layoutParams.bottomMargin == adHeight + DensityUtils.dp2px(this@GuideActivity, 60)) return
                layoutParams.bottomMargin = adHeight + DensityUtils.dp2px(this@GuideActivity, 60)
                this.layoutParams = layoutParams
            }
        }
    }


    class GuideAdapter(
        private val context: Context,
        private val hideAds: Boolean,
        private val images: List<Int>,
        private val guideTextList: List<Int>,
        private val adController: AdController,
        private val onClick: (Int, Int) -> Unit,
        private val updateIndicatorHeight: () -> Unit
    ) :
        RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {
        /**
         * Looks up the page's views once per holder, so binds reuse them instead of searching the
         * view tree again.
         */
        class GuideViewHolder(
            item: View,
            private val updateIndicatorHeight: () -> Unit
        ) :
            RecyclerView.ViewHolder(item) {
            private val imageView: ImageView = item.findViewById(RId.guide_image)
            private val titleView: TextView = item.findViewById(RId.guide_title)
            private val buttonView: TextView = item.findViewById(RId.guide_button)
            private val adContainer: FrameLayout = item.findViewById(RId.ad_container)
            fun getAdContainer(): FrameLayout = adContainer
            fun getImageView(): ImageView = imageView
            fun getButtonView(): TextView = buttonView
            fun getTitleView(): TextView = titleView
            init {
                // The indicator sits above the ad container, so follow its size changes.
                adContainer.viewTreeObserver.addOnGlobalLayoutListener {
                    updateIndicatorHeight()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            return GuideViewHolder(
                LayoutInflater.from(parent.context).inflate(RLayout.item_guide, parent, false),
                updateIndicatorHeight
            )
        }

        override fun getItemCount(): Int {
            return images.size
        }

        override fun onBindViewHolder(
            holder: GuideViewHolder,
            position: Int
        ) {
            bindPage(holder, position)
        }

        override fun onViewRecycled(holder: GuideViewHolder) {
            // The ad is released before the holder can be rebound to another page.
            releaseAd(holder)
            super.onViewRecycled(holder)
        }

        private fun releaseAd(holder: GuideViewHolder) {
            holder.getAdContainer().let {
                // A visible container is treated as holding an ad. In the no-ads mode nothing was
                // shown, so there is nothing to release.
                if (it.visibility == View.VISIBLE && !hideAds) {
                    adController.releaseAd(context as Activity, it)
                }
            }
        }

        private fun showAd(holder: GuideViewHolder) {
            // Returns when hideAds is true, so an ad is requested only when ads are enabled.
            if (!hideAds.not()) return
            adController.showAd(context as Activity, holder.getAdContainer())

        }

        private fun bindPage(holder: GuideViewHolder, position: Int) {
            // Glide loads the drawable into the page image and is tied to the item view's
            // lifecycle.
            Glide.with(holder.itemView)
                .load(images[position])
                .into(holder.getImageView())
            holder.getTitleView().setText(context.getString(guideTextList[position]))
            // Only the first and last pages set the ad container's visibility. Pages 1 and 2 leave
            // that visibility and the button text unchanged.
            when (position) {
                0 -> {
                    if (!hideAds) {
                        showAd(holder)
                        holder.getAdContainer().visibility = View.VISIBLE
                    } else {
                        holder.getAdContainer().visibility = View.GONE
                    }
                }

                3 -> {
                    // The last page replaces the button label with the final-step text.
                    holder.getButtonView().setText(context.getString(RString.guide_last_button))
                    if (!hideAds) {
                        showAd(holder)
                        holder.getAdContainer().visibility = View.VISIBLE
                    } else {
                        holder.getAdContainer().visibility = View.GONE
                    }
                }
            }
            holder.getButtonView().setOnClickListener {
                // Passing images.size as the page count lets onNextClicked tell the last page from
                // the others.
                onClick(position, images.size)
            }
        }
    }
}
