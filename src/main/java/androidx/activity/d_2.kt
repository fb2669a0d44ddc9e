package androidx.activity

import app.media.adapter.MediaAdapter
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.b1_2
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.workers.ConstraintTrackingWorker
import animation.AnimationTask
import app.callback.MultiCallback
import client.Client
import com.fenvaro.layerlib.EditorView
import com.fenvaro.photos.gallery.simple.ui.media.MediaLayoutManager
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView
import com.fenvaro.promotion.ads.helper.AdsHelper
import constraints.ConstraintsTracker
import core.StringUtils
import core.WorkRuntime
import detail.CameraDetailFragment
import app.dialog.InputDialog
import app.shell.DispatchRunnable
import executor.SerialExecutor
import future.CancellationMarker
import app.album.ImageItem
import items.VideoItem
import logging.Logs
import album.picker.BaseAlbumFragment
import app.gallery.ui.SearchFragment
import app.select.SelectFragment
import app.select.SelectWithTimeFragment
import slideshow.SlideShowPlayer
import sync.ScheduledFlush
import tasks.IndexedRunnable
import app.timeline.TimeFragment
import app.timeline.TimeItemHolder
import app.timeline.TimeScrollDetailFragment
import viewer.AbstractDetailFragment
import work.FailureResult
import work.Logger
import work.RetryResult
import workers.WorkerTags
import java.util.ArrayList

/**
 * Runs one of many small jobs chosen by type. target must be of the class its branch casts to, or
 * run throws ClassCastException. A type without its own branch, such as 3 or 28, falls to the last
 * branch and needs a Client.
 */
class d_2(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as n_2).invalidateOptionsMenu()
            }
            1 -> {
                val holder = target as m_2
                // The pending task runs at most once and is cleared afterwards; if it throws, p
                // stays set.
                val pending = holder.p
                if (pending != null) {
                    pending.run()
                    holder.p = null
                }
            }
            2 -> {
                p_2.a(target as p_2)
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
                val f = target as androidx.fragment.app.b0_2
                val manager = f.c0_3
                val state = f.r
                manager.t.b(state)
                f.r = null
            }
            7 -> {
                val owner = target as androidx.lifecycle.n0_2
                // ON_STOP is sent only once q records that ON_PAUSE went out, here or on an
                // earlier run; r then marks the stop as sent.
                if (owner.p == 0) {
                    owner.q = true
                    owner.t.e(androidx.lifecycle.n_2.ON_PAUSE)
                }
                if (owner.o == 0 && owner.q) {
                    owner.t.e(androidx.lifecycle.n_2.ON_STOP)
                    owner.r = true
                }
            }
            8 -> {
                val flush = target as ScheduledFlush
                synchronized(flush.lock) {
                    // The flag is reset before dispatch, so a dispatch that throws still leaves it
                    // cleared.
                    flush.isScheduled = false
                    flush.receiver.dispatch()
                }
            }
            9 -> {
                val c = target as ConstraintTrackingWorker
                // Nothing is done once the result already holds a cancellation.
                if (c.v.value is CancellationMarker) {
                    return
                }
                val className = c.inputData.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME") as? String
                val logger = Logger.get()
                // A missing or empty class name, a factory that returns null, or a work spec that
                // is gone each end the work as failed.
                if (className == null || className.length == 0) {
                    logger.error(WorkerTags.TAG, "No worker to delegate to.")
                    c.v.set(FailureResult())
                    return
                }

                c.w = c.workerFactory.a(
                    c.applicationContext,
                    className,
                    c.s)
                if (c.w == null) {
                    logger.debug(WorkerTags.TAG, "No worker to delegate to.")
                    c.v.set(FailureResult())
                    return
                }
                val workManagerImpl = WorkRuntime.getInstance(c.applicationContext)
                val workSpec = workManagerImpl.database.workSpecDao().getWorkSpec(c.id.toString())
                if (workSpec == null) {
                    c.v.set(FailureResult())
                    return
                }
                val tracker = ConstraintsTracker(workManagerImpl.trackers, c)
                tracker.replace(listOf(workSpec))
                // With every constraint met the delegate starts, and its future's outcome goes to
                // a type 11 DispatchRunnable on the background executor; otherwise a retry is
                // requested.
                if (tracker.areAllConstraintsMet(c.id.toString())) {
                    logger.debug(WorkerTags.TAG, "Constraints met for delegate $className")
                    try {
                        val future = c.w!!.startWork()
                        future.addListener(DispatchRunnable(c, 11, future), c.backgroundExecutor)
                    } catch (e: Throwable) {
                        val tag = WorkerTags.TAG
                        val message = StringUtils.concat("Delegated worker ", className, " threw exception in startWork.")
                        // 3 is Log.DEBUG, so the stack trace is logged only at debug level or
                        // finer.
                        if (logger.loggingLevel <= 3) {
                            Log.d(tag, message, e)
                        }
                        // Decided under c.t: a set u turns the failure into a retry.
                        synchronized(c.t) {
                            if (c.u) {
                                logger.debug(tag, "Constraints were unmet, Retrying.")
                                c.v.set(RetryResult())
                            } else {
                                c.v.set(FailureResult())
                            }
                        }
                    }
                } else {
                    logger.debug(WorkerTags.TAG, "Constraints not met for delegate $className. Requesting retry.")
                    c.v.set(RetryResult())
                }
            }
            10 -> {
                val task = target as AnimationTask
                val lottieResult = task.result
                // A null result does nothing. Failure listeners are called on a copy, so one may
                // change failureListeners without disturbing the loop; with none, only a warning
                // is logged.
                if (lottieResult != null) {
                    val result = lottieResult.value
                    if (result != null) {
                        task.notifySuccess(result)
                    } else {
                        val throwable = lottieResult.exception
                        synchronized(task) {
                            val copy = ArrayList(task.failureListeners)
                            if (copy.isEmpty()) {
                                Logs.warning("Lottie encountered an error but no failure listener was added:", throwable)
                                return
                            }
                            // Apply each failure listener
                            copy.forEach { listener ->
                                listener.onResult(throwable)
                            }
                        }
                    }
                }
            }
            11 -> {
                val callbacks = target as MultiCallback
                for (callback in callbacks.primaryCallbacks) {
                    callback.update()
                }
                for (callback in callbacks.secondaryCallbacks) {
                    callback.update()
                }
            }
            12 -> {
                (target as EditorView).requestLayout()
            }
            13 -> {
                val fragment = target as BaseAlbumFragment
                // Leaving select mode refreshes every item so selection marks clear, and the back
                // callback stops taking back presses.
                fragment.setControlBarVisible(false)
                fragment.selectMode = false
                fragment.selectedAlbums.clear()
                fragment.updateControlBar()
                val adapter = fragment.adapter
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
                fragment.backCallback.setEnabled(false)
            }
            14 -> {
                (target as SearchFragment).showKeyboard()
            }
            15 -> {
                val fragment = target as CameraDetailFragment
                // The timer hides only when the detail is unlocked, not paused and its controls
                // are not shown.
                if (!fragment.detailLocked && !fragment.isPaused && !fragment.controlsVisible) {
                    fragment.hideTimer.hide()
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
                (target as AbstractDetailFragment).loadCurrentMedia()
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
                fragment.mAlbumCard.setVisibility(View.GONE)
            }
            21 -> {
                val fragment = target as SelectWithTimeFragment
                fragment.mAlbumCard.setVisibility(View.GONE)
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
                val client = target as Client
                val task = IndexedRunnable(19, client)
                (client.executor as SerialExecutor).execute(task)
            }
        }
    }
}
