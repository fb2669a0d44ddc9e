package androidx.viewpager2.adapter;

import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import app.menu.HomeFragment;

/**
 * Page changes of the home pager (kind 3, a HomeFragment): the toolbar offers the actions of the
 * page shown. Camera belongs to the photos page (0); creating an album and changing the album
 * style belong to the albums page (1). Items not yet inflated are skipped.
 */
public final class c_2 extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final HomeFragment fragment;

    public c_2(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        setVisible(fragment.getCameraItem(), position == 0);
        setVisible(fragment.getCreateAlbumItem(), position == 1);
        setVisible(fragment.getChangeStyleItem(), position == 1);
    }

    private static void setVisible(MenuItem item, boolean visible) {
        if (item != null) {
            item.setVisible(visible);
        }
    }
}
