package app.timeline;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.gallery.fragment.MediaFragmentListener;

import com.fenvaro.photos.gallery.widget.TimeScrollView;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * The Time tab of HomeFragment: TimeFragment's list inside a TimeScrollView, which tells the host
 * (mediaListener) when to show and hide its time scroll.
 */
public final class TimeScrollDetailFragment extends TimeFragment {
    public TimeScrollView timeScrollView;
    public MediaFragmentListener mediaListener;
    /** Whether the host's time scroll is showing; set when scrolling starts, cleared on hide. */
    public boolean timeScrollShown;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_time_scroll;
    }

    @Override
    public void Q(Context context) {
        super.Q(context);
        Fragment parent = getParentFragment();
        if (parent instanceof MediaFragmentListener) {
            this.mediaListener = (MediaFragmentListener) parent;
        }
    }

    @Override
    public void e0(View view, Bundle savedInstanceState) {
        super.e0(view, savedInstanceState);
        this.timeScrollView = (TimeScrollView) view.findViewById(R.id.time_scroll_view);
        this.timeScrollView.scrollCallback = new NestedScrollListener(this);
    }
}
