/*
 * Drives a slideshow over a ViewPager2. The constructor copies the positions in the data list into
 * three lists (all items, images, videos) and turns the settings' interval in seconds into
 * milliseconds. nextIndex picks the page to move to from one of those lists according to the
 * order, loop and reverse flags. A Handler on the main looper holds the advance task, and stop
 * removes it and, when the host fragment has a transition pending, leaves fullscreen and clears a
 * window flag. After dataList changes, refreshIndices must run again, because the lists hold
 * positions from the last refresh.
 */
package slideshow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import androidx.viewpager2.widget.ViewPager2;

import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;
import app.detail3.BaseGalleryDetailFragment;
import app.detail3.SlideShowHost;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class SlideShowPlayer {
    /**
     * Every element must be a MediaItem, because refreshIndices casts each one.
     */
    public final List dataList;
    public final long intervalMillis;
    public final SlideShowSettings settings;
    /**
     * May be null; stop only touches the host fragment when it is set.
     */
    public final SlideShowHost callback;
    public final ViewPager2 viewPager;
    public final ArrayList<Integer> imageIndices;
    public final ArrayList<Integer> videoIndices;
    public final ArrayList<Integer> allIndices;
    /**
     * Bound to the main looper, so advanceTask runs on the UI thread, where the ViewPager2 can be
     * driven.
     */
    public final Handler handler;
    public final androidx.activity.d_2 advanceTask;
    public boolean paused;
    public boolean finished;

    public SlideShowPlayer(SlideShowSettings settings, ViewPager2 viewPager, List dataList, SlideShowHost callback) {
        m0_2.i(dataList, "dataList");
        this.settings = settings;
        this.viewPager = viewPager;
        this.dataList = dataList;
        this.callback = callback;
        this.imageIndices = new ArrayList<>();
        this.videoIndices = new ArrayList<>();
        this.allIndices = new ArrayList<>();
        // Runs only after the three lists exist, because it clears and refills them.
        refreshIndices();
        // The interval is widened to long before multiplying; e.g. an interval of 3 gives 3000 ms.
        this.intervalMillis = ((long) settings.interval) * 1000;
        this.handler = new Handler(Looper.getMainLooper());
        this.advanceTask = new androidx.activity.d_2(16, this);
    }

    /**
     * Rebuilds all three lists from scratch. Every position goes into allIndices, ImageItem
     * positions into imageIndices and VideoItem positions into videoIndices, so an item of neither
     * type appears only in allIndices. Synchronized like nextIndex, so when one of these lists is
     * passed there, the choice does not read a half-built list.
     */
    public final synchronized void refreshIndices() {
        this.imageIndices.clear();
        this.videoIndices.clear();
        this.allIndices.clear();
        for (int i = 0; i < this.dataList.size(); i++) {
            this.allIndices.add(i);
            MediaItem item = (MediaItem) this.dataList.get(i);
            if (item instanceof ImageItem) {
                this.imageIndices.add(i);
            } else if (item instanceof VideoItem) {
                this.videoIndices.add(i);
            }
        }
    }

    /**
     * Returns the ViewPager2 position that follows the current page within allowed, or -1 when
     * there is none. The current page is looked up as an Integer value, so index is -1 when that
     * page is not in allowed.
     */
    public final synchronized int nextIndex(ArrayList allowed) {
        boolean empty = allowed.isEmpty();
        int next = -1;
        if (empty) {
            return -1;
        }
        int currentItem = this.viewPager.getCurrentItem();
        int index = allowed.indexOf(currentItem);
        SlideShowSettings settings = this.settings;
        boolean randomOrder = settings.randomOrder;

        // Looping in order: wrap around at either end
        if (!randomOrder && settings.loop) {
            // E.g. with allowed [0, 2, 5], going forward from 2 gives 5 and from 5 wraps to 0,
            // while reversed from 0 wraps to 5. A page that is not in the list gives 0 forward and
            // 5 reversed.
            if (settings.reversePlayback) {
                if (index > 0) {
                    return ((Number) allowed.get(index - 1)).intValue();
                }
                return ((Number) allowed.get(allowed.size() - 1)).intValue();
            }
            if (index >= 0 && index < allowed.size() - 1) {
                return ((Number) allowed.get(index + 1)).intValue();
            }
            return ((Number) allowed.get(0)).intValue();
        }
        // In order without looping: -1 once the end is reached
        if (!randomOrder && !settings.loop) {
            // With allowed [0, 2, 5], page 5 going forward or page 0 reversed yields -1, and so
            // does a page that is not in the list.
            if (settings.reversePlayback) {
                if (index > 0) {
                    next = ((Number) allowed.get(index - 1)).intValue();
                }
            } else if (index >= 0 && index < allowed.size() - 1) {
                next = ((Number) allowed.get(index + 1)).intValue();
            }
            return next;
        }
        // Random order, with or without loop: a single entry is returned even if it is the current
        // page, and two entries alternate.
        int size = allowed.size();
        if (size != 1) {
            if (size != 2) {
                // Three or more entries: positions are drawn until one holds a page other than the
                // current one.
                Random random = new Random();
                int randomIndex;
                do {
                    randomIndex = random.nextInt(allowed.size());
                } while (((Number) allowed.get(randomIndex)).intValue() == currentItem);
                return ((Number) allowed.get(randomIndex)).intValue();
            }
            // If the current page is the first entry, index is 0 and the second entry is returned;
            // otherwise, including a page that is not in the list, the first entry is returned.
            if (allowed.indexOf(Integer.valueOf(currentItem)) == 0) {
                return ((Number) allowed.get(index + 1)).intValue();
            }
            return ((Number) allowed.get(0)).intValue();
        }
        return ((Number) allowed.get(0)).intValue();
    }

    /**
     * Cancels any queued advance and resets both flags. Then, if a host is set and its fragment
     * has a transition pending, it toggles fullscreen and clears the window flag. getActivity and
     * getWindow are checked because a fragment that is not attached has no activity.
     */
    public final void stop() {
        this.paused = false;
        this.finished = false;
        this.handler.removeCallbacks(this.advanceTask);
        SlideShowHost callback = this.callback;
        if (callback != null) {
            int defaultState = BaseGalleryDetailFragment.DEFAULT_STATE2;
            BaseGalleryDetailFragment fragment = callback.fragment;
            if (fragment.transitionPending) {
                fragment.getSystemUiController().toggleFullscreen();
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // 128 = FLAG_KEEP_SCREEN_ON
                        window.clearFlags(128);
                    }
                }
            }
        }
    }
}
