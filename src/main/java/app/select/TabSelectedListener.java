package app.select;

import com.google.android.material.tabs.TabLayout;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * The All/Photo/Video tabs of the pickers: a tab's id is its title (see the tab building), which
 * maps to the media type 1, 2 or 4 that the list then shows. Kind 0 serves a SelectFragment, any
 * other kind a SelectWithTimeFragment.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object fragment;

    public TabSelectedListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int id = tab.getId();
        int type = id == R.string.cgallery_video_edit_picker_photo ? 2 : id == R.string.cgallery_video_edit_picker_video ? 4 : 1;
        if (kind == 0) {
            SelectFragment selectFragment = (SelectFragment) fragment;
            selectFragment.selectType = type;
            selectFragment.updateSelectListFragment();
        } else {
            SelectWithTimeFragment timeFragment = (SelectWithTimeFragment) fragment;
            timeFragment.pickMode = type;
            timeFragment.syncSelectList();
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
