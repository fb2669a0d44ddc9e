/*
 * Holds the guide screen's views. inflate builds the layout without a parent and passes its root
 * to bind. bind looks up the pager and its indicator once, so callers can reach them as fields
 * instead of calling findViewById again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import gallery.photomanager.photogallery.hidepictures.R;
import widget.IndicatorView;

/** View binding of layout activity_guide. */
public final class ActivityGuideBinding {
    private final RelativeLayout rootView;
    public final ViewPager2 viewPager;
    public final IndicatorView indicatorView;

    private ActivityGuideBinding(RelativeLayout rootView, ViewPager2 viewPager, IndicatorView indicatorView) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicatorView = indicatorView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root comes back unattached, so the caller must place it, for instance with
     * setContentView(getRoot()).
     */
    public static ActivityGuideBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_guide, null, false));
    }

    /**
     * Fails at once with a NullPointerException naming the missing id's resource; a root that is
     * not a RelativeLayout fails the cast instead.
     */
    public static ActivityGuideBinding bind(View rootView) {
        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_pager));
        }
        IndicatorView indicatorView = rootView.findViewById(R.id.indicator_view);
        if (indicatorView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.indicator_view));
        }
        return new ActivityGuideBinding((RelativeLayout) rootView, viewPager, indicatorView);
    }
}
