/*
 * Shows a photos grid on the fragment_gallery_photos layout and hides its loading indicator once
 * loaded data holds at least one item. onViewReady must bind the indicator before onDataLoaded
 * runs.
 */
package gallery.camera;

import android.view.View;
import android.view.ViewGroup;

import app.album4.PhotosFragment;
import media.MediaListChange;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

public class GalleryPhotosFragment extends PhotosFragment {

    /**
     * Set in onViewReady; onDataLoaded throws while it is still null.
     */
    public ViewGroup loadingProgress;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_gallery_photos;
    }

    @Override
    public void onViewReady(View view) {
        m0_2.i(view, "view");
        super.onViewReady(view);
        View findViewById = view.findViewById(R.id.loading_progress);
        m0_2.h(findViewById, "view.findViewById(R.id.loading_progress)");
        loadingProgress = (ViewGroup) findViewById;
    }

    @Override
    public void onDataLoaded(MediaListChange data) {
        m0_2.i(data, "data");
        ViewGroup viewGroup = this.loadingProgress;
        if (viewGroup != null) {
            // The indicator is hidden only while visible and only for a non-empty list; an empty
            // list leaves it showing, and nothing here shows it again.
            if (viewGroup.getVisibility() == View.VISIBLE && !data.items.isEmpty()) {
                ViewGroup viewGroup2 = this.loadingProgress;
                if (viewGroup2 != null) {
                    viewGroup2.setVisibility(View.GONE);
                } else {
                    m0_2.v("mLoadingProgressBar");
                    throw null;
                }
            }
        } else {
            m0_2.v("mLoadingProgressBar");
            throw null;
        }
    }
}
