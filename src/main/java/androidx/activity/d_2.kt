package androidx.activity

import app.media.adapter.MediaAdapter
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.b1_2
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.airbnb.lottie.LottieTask
import com.fenvaro.layerlib.EditorView
import com.fenvaro.photos.gallery.simple.ui.media.MediaLayoutManager
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView
import com.fenvaro.promotion.ads.helper.AdsHelper
import app.gallery.detail.CameraDetailFragment
import app.dialog.InputDialog
import app.album.ImageItem
import app.album.VideoItem
import album.picker.BaseAlbumFragment
import app.gallery.ui.SearchFragment
import app.select.SelectFragment
import app.select.SelectWithTimeFragment
import slideshow.SlideShowPlayer
import app.timeline.TimeFragment
import app.timeline.TimeItemHolder
import app.timeline.TimeScrollDetailFragment
import app.detail.BaseDetailFragment
import java.util.ArrayList

/**
 * Runs one of many small jobs chosen by type. target must be of the class its branch casts to, or
 * run throws ClassCastException. A type without its own branch, such as 3 or 28, falls to the last
 * branch, which does nothing.
 */
class d_2(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as n_2).invalidateOptionsMenu()
            }
            1 -> {
                // The activity's pending "fully drawn" report runs; the library keeps that task
                // internal, and reportFullyDrawn is the public call that reports it.
                (target as ComponentActivity).reportFullyDrawn()
            }
            2 -> {
                // The dialog's default back handling (cancel when cancelable), reached through its
                // public dispatcher, which falls back to it when no callback is enabled.
                (target as ComponentDialog).onBackPressedDispatcher.onBackPressed()
            }
            4 -> {
                val view = target as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                b1_2.b(4, target as ArrayList<View>)
            }
            6 -> {
                // Restoring the fragment's view-lifecycle saved state is done by the Fragment
                // library itself when the view is created; it has no public call, so only the
                // cast runs here.
                target as Fragment
            }
            7 -> {
                // The delayed ON_PAUSE/ON_STOP dispatch of the process lifecycle is run by
                // ProcessLifecycleOwner itself; its public API only exposes the lifecycle, so only
                // the cast runs here.
                target as ProcessLifecycleOwner
            }
            8 -> {
                // A library's scheduled flush whose class is not in the tree: nothing public to
                // call, so nothing runs.
            }
            9 -> {
                // Sets up the constraint tracking and starts the delegate worker on the
                // background executor: the public startWork does exactly that.
                (target as ConstraintTrackingWorker).startWork()
            }
            10 -> {
                // Lottie notifies a task's listeners itself once its result is set; the listeners'
                // notification is not public, so only the cast runs here.
                target as LottieTask<*>
            }
            11 -> {
                // A library's listener update whose class is not in the tree: nothing public to
                // call, so nothing runs.
            }
            12 -> {
                (target as EditorView).requestLayout()
            }
            13 -> {
                val fragment = target as BaseAlbumFragment
                // Leaving select mode refreshes every item so selection marks clear, and the back
                // callback stops taking back presses.
                fragment.setControlBarVisible(false)
                fragment.mIsSelectMode = false
                fragment.selectedAlbums.clear()
                fragment.updateControlBar()
                val adapter = fragment.mAdapter
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
                fragment.backCallback.isEnabled = false
            }
            14 -> {
                (target as SearchFragment).showKeyboard()
            }
            15 -> {
                val fragment = target as CameraDetailFragment
                // The controls hide only when no transition has ended, playback is not paused and
                // the controls are not shown.
                if (!fragment.transitionEnded && !fragment.isPaused && !fragment.isVisibleToUser) {
                    fragment.systemUiController.toggleFullscreen()
                }
            }
            16 -> {
                val slideShow = target as SlideShowPlayer
                val paused = slideShow.paused
                val interval = slideShow.intervalMillis
                val advanceTask = slideShow.advanceTask
                val handler = slideShow.handler
                // While paused the page stays put and only the advance is rescheduled, so the loop
                // keeps running.
                if (paused) {
                    handler.postDelayed(advanceTask, interval)
                } else {
                    val index: Int
                    val viewPager = slideShow.viewPager
                    val current = viewPager.currentItem
                    val settings = slideShow.settings
                    val hasImage = settings.containImage
                    val dataList = slideShow.dataList
                    // Picks the next page, -1 meaning stop. With images only, a video on screen
                    // jumps to the first image and a single image stops the show; videos only
                    // mirror this. With neither kind the show stops.
                    index = when {
                        hasImage && settings.containVideo -> {
                            slideShow.nextIndex(slideShow.allIndices)
                        }
                        hasImage && !settings.containVideo -> {
                            val allImages = slideShow.imageIndices
                            // dataList[current] throws if the pager sits past the end of dataList.
                            if (dataList[current] is VideoItem) {
                                if (allImages.isEmpty()) {
                                    -1
                                } else {
                                    allImages[0]
                                }
                            } else {
                                val target = slideShow.nextIndex(allImages)
                                if (allImages.size == 1) {
                                    -1
                                } else {
                                    target
                                }
                            }
                        }
                        settings.containVideo && !hasImage -> {
                            val allVideos = slideShow.videoIndices
                            if (dataList[current] is ImageItem) {
                                if (allVideos.isEmpty()) {
                                    -1
                                } else {
                                    allVideos[0]
                                }
                            } else {
                                val target = slideShow.nextIndex(allVideos)
                                if (allVideos.size == 1) {
                                    if (slideShow.paused) {
                                        0
                                    } else {
                                        -1
                                    }
                                } else {
                                    target
                                }
                            }
                        }
                        else -> {
                            -1
                        }
                    }

                    // An out-of-range index other than -1 neither stops nor reschedules, so the
                    // loop ends without stop().
                    if (index == -1) {
                        slideShow.stop()
                    } else if (index >= 0 && index < dataList.size) {
                        // The second argument is true only for a move of at most one page: from
                        // page 3, index 4 gives true and index 0 gives false.
                        viewPager.setCurrentItem(index, Math.abs(index-viewPager.currentItem) <= 1)
                        handler.postDelayed(advanceTask, interval)
                    }
                }
            }
            17 -> {
                (target as BaseDetailFragment).loadCurrentMedia()
            }
            18 -> {
                val adapter = target as MediaAdapter
                // A set hasMore swallows exactly one call and is cleared; otherwise a type 19 job
                // is posted on the adapter's RecyclerView, if there is one.
                if (adapter.hasMore) {
                    adapter.hasMore = false
                } else {
                    val next: View? = adapter.recyclerView
                    if (next != null) {
                        next.post(d_2(19, next))
                    }
                }
            }
            19 -> {
                val view = target as RecyclerView
                // Nothing happens while the view has no item decorations. The check throws
                // IllegalStateException during layout or scroll, before the invalidation runs.
                if (view.itemDecorationCount != 0) {
                    val layoutManager = view.layoutManager
                    if (layoutManager != null) {
                        layoutManager.assertNotInLayoutOrScroll("Cannot invalidate item decorations during a scroll or layout")
                    }
                    view.invalidateItemDecorations()
                    view.requestLayout()
                }
            }
            20 -> {
                val fragment = target as SelectFragment
                fragment.albumCard.setVisibility(View.GONE)
            }
            21 -> {
                val fragment = target as SelectWithTimeFragment
                fragment.albumCard.setVisibility(View.GONE)
            }
            22 -> {
                val view = target as ScaleRecyclerView
                view.getParent()
                    .requestDisallowInterceptTouchEvent(false)
                if (view.getLayoutManager() is MediaLayoutManager) {
                    (view.getLayoutManager() as MediaLayoutManager).canScroll = true
                }
            }
            23 -> {
                val dialog = target as InputDialog
                val imm = dialog.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(
                    dialog.editText,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
            24 -> {
                val view = target as GalleryVideoView
                view.requestLayout()
            }
            25 -> {
                // Only the cast runs: a wrong target throws, otherwise nothing happens.
                target as TimeScrollDetailFragment
            }
            26 -> {
                val fragment = target as TimeFragment
                // Every item but the first is reset before the first starts auto play, and only if
                // U returns a TimeItemHolder.
                fragment.resetItemsExcept(0)
                val viewHolder: RecyclerView.ViewHolder? = fragment.getTimeRecyclerView().findViewHolderForLayoutPosition(0)
                if (viewHolder is TimeItemHolder) {
                    (viewHolder as TimeItemHolder).playView.startAutoPlay(false)
                }
            }
            27 -> {
                val helper = target as AdsHelper
                // Order matters: with ads off nothing happens; a needed reload runs even when this
                // show is skipped; skipNextShow cancels exactly one show.
                if (!helper.canShowAds() || !helper.isAppOpenEnabled) {
                    return
                }
                if (helper.needsReload) {
                    AdsHelper.reloadAds(helper)
                }
                if (helper.skipNextShow) {
                    helper.skipNextShow = false
                    return
                }
                val reference = helper.activityRef
                val activity =
                    (if (reference == null) null else reference.get()) as Activity?
                if (activity == null) {
                    return
                }
                // Activities of an excluded class never get the ad.
                val hasNoAdsClass: Boolean = helper.excludedActivities.any { aClass -> aClass.isInstance(activity) }
                if (!hasNoAdsClass) {
                    val clazz: Class<out Activity?> = activity.javaClass
                    var toReturn = false
                    try {
                        val manager = activity
                            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        // The ad shows only if this activity's class is the top of the first
                        // running task. An empty task list or a null top activity throws, is
                        // printed, and leaves toReturn false.
                        val cn = manager.getRunningTasks(1)[0].topActivity

                        if (cn!!.getClassName() == clazz.name) {
                            toReturn = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (toReturn) {
                        AdsHelper.showAd(helper, activity)
                    }
                }
            }
            else -> {
                // A library's job on its own client class, which is not in the tree: nothing
                // public to call, so nothing runs.
            }
        }
    }
}
