/*
 * Reacts to HomeFragment tab events. selectPage maps a tab type to a ViewPager2 page, and
 * scrollToTop scrolls the matching child fragment back to its start. Both take a one-based type: 0
 * is rejected with throw null, 1 means photos, 2 albums and 3 the time view. scrollToTop needs the
 * child fragment fields that FragmentCallback fills, and it throws if the one it needs is still
 * null.
 */
package app.menu;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.photos.gallery.widget.TimeScrollView;
import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.play_billing.m0_2;

import app.timeline.TimeScrollDetailFragment;

import album.picker.BaseAlbumFragment;

import app.gallery.fragment.BaseMediaFragment;

import tabs.TabListener;

public final class ScrollDispatcher implements TabListener {
    public final HomeFragment fragment;

    public ScrollDispatcher(HomeFragment menuFragment) {
        this.fragment = menuFragment;
    }

    public final void selectPage(int type) {
        y61.u(type, "type");
        if (type == 0) {
            // throw null raises a NullPointerException.
            throw null;
        }
        // Example: type 3 gives index 2 and page 2, type 1 gives page 0, and an out-of-range type
        // such as 5 gives index 4, which falls back to page 0.
        int index = type - 1;
        boolean smooth = false;
        int page;
        if (index != 0) {
            if (index == 1) {
                page = 1;
            } else if (index == 2) {
                page = 2;
            } else {
                page = 0;
            }
        } else {
            page = 0;
        }
        // With no pager yet, this path ends in an exception rather than returning quietly.
        ViewPager2 viewPager = this.fragment.viewPager;
        if (viewPager == null) {
            m0_2.v("mViewPager");
            throw null;
        }
        // Only animate the page change between neighbouring pages.
        viewPager.setCurrentItem(page, Math.abs(page - viewPager.getCurrentItem()) < 2 ? true : smooth);
    }

    /**
     * Types 1, 2 and 3 select photos, albums and time respectively; any other non-zero type does
     * nothing.
     */
    public final void scrollToTop(int type) {
        y61.u(type, "type");
        if (type == 0) {
            throw null;
        }
        int index = type - 1;
        HomeFragment menuFragment = this.fragment;
        if (index != 0) {
            if (index != 1) {
                if (index == 2) {
                    TimeScrollDetailFragment timeScrollDetailFragment = menuFragment.timeFragment;
                    if (timeScrollDetailFragment == null) {
                        m0_2.v("mTimeFragment");
                        throw null;
                    }
                    TimeScrollView timeScrollView = timeScrollDetailFragment.timeScrollView;
                    if (timeScrollView != null) {
                        // Scrolling by minus the current offsets ends at (0, 0): scrollY 500 gives
                        // dy -500. If the view is not created yet, nothing happens.
                        timeScrollView.smoothScrollBy(0 - timeScrollView.getScrollX(), 0 - timeScrollView.getScrollY());
                    }
                }
            } else {
                BaseAlbumFragment albumFragment = menuFragment.albumFragment;
                if (albumFragment == null) {
                    m0_2.v("mAlbumFragment");
                    throw null;
                }
                albumFragment.mRecyclerView.smoothScrollToPosition(0);
            }
        } else {
            BaseMediaFragment photosFragment = menuFragment.photosFragment;
            if (photosFragment == null) {
                m0_2.v("mPhotosFragment");
                throw null;
            }
            // The photos fragment decides for itself whether to scroll, based on how far down it
            // is.
            photosFragment.scrollToTopIfFar();
        }
    }
}
