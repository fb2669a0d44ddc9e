/*
 * Maps a media item's shared-element transition to its on-screen iv_image view, on both sides of
 * the transition. Kind 0 serves a BaseDetailFragment and looks up the page for the item at
 * currentIndex. Every other kind serves a BaseMediaFragment and looks up the grid cell for the
 * item at scrollPosition. Both find the item's view by its id tag and, when that image has a
 * transition name, reduce names and sharedElements to that single entry. The host must match the
 * kind, or the cast throws a ClassCastException.
 */
package app.detail;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.album.DisplayItem;
import app.album.MediaItem;
import app.gallery.fragment.BaseMediaFragment;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.List;
import java.util.Map;

public final class SharedElementCallback extends androidx.core.app.SharedElementCallback {
    public final int kind;
    public final Fragment host;

    public SharedElementCallback(int kind, Fragment host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onMapSharedElements(List names, Map sharedElements) {
        switch (this.kind) {
            case 0:
                m0_2.i(names, "names");
                m0_2.i(sharedElements, "sharedElements");
                BaseDetailFragment baseDetailFragment = (BaseDetailFragment) this.host;
                // An empty list, or an index past its end, leaves no item to match, so both maps
                // are emptied and no element is shared.
                if (baseDetailFragment.detailItems.isEmpty()
                        || baseDetailFragment.currentIndex
                                >= baseDetailFragment.detailItems.size()) {
                    sharedElements.clear();
                    names.clear();
                    return;
                }
                MediaItem mediaItem =
                        (MediaItem) baseDetailFragment.detailItems.get(baseDetailFragment.currentIndex);
                // Pager pages are tagged with their item id, so the current page is found without
                // asking the adapter.
                View findViewWithTag = baseDetailFragment.getViewPager().findViewWithTag(mediaItem.id);
                ImageView imageView =
                        findViewWithTag != null ? findViewWithTag.findViewById(R.id.iv_image) : null;
                // When the page or its transition name is missing, the maps are left as the
                // framework passed them.
                if (imageView != null && imageView.getTransitionName() != null) {
                    sharedElements.clear();
                    names.clear();
                    String transitionName = imageView.getTransitionName();
                    m0_2.h(transitionName, "sharedView.transitionName");
                    names.add(transitionName);
                    String transitionName2 = imageView.getTransitionName();
                    m0_2.h(transitionName2, "sharedView.transitionName");
                    // The key is the same transition name added to names, which keeps the two in
                    // step.
                    sharedElements.put(transitionName2, imageView);
                    break;
                }
                break;
            default:
                m0_2.i(names, "names");
                m0_2.i(sharedElements, "sharedElements");
                BaseMediaFragment mediaFragment = (BaseMediaFragment) this.host;
                // Only the item at scrollPosition is considered; a non-MediaItem entry there
                // leaves the maps unchanged.
                DisplayItem displayItem = mediaFragment.getAdapter().getItem(mediaFragment.scrollPosition);
                if (displayItem instanceof MediaItem) {
                    View recyclerView = mediaFragment.recyclerView;
                    View findViewWithTag2 =
                            recyclerView != null ? recyclerView.findViewWithTag(((MediaItem) displayItem).id)
                                    : null;
                    // A cell that is not currently laid out, or a missing recycler view, gives
                    // null and leaves the maps unchanged.
                    if (findViewWithTag2 != null) {
                        View findViewById = findViewWithTag2.findViewById(R.id.iv_image);
                        m0_2.h(
                                findViewById, "itemView.findViewById(R.id.iv_image)");
                        if (findViewById.getTransitionName() != null) {
                            names.clear();
                            String transitionName3 = findViewById.getTransitionName();
                            m0_2.h(transitionName3, "view.transitionName");
                            names.add(transitionName3);
                            sharedElements.clear();
                            String transitionName4 = findViewById.getTransitionName();
                            m0_2.h(transitionName4, "view.transitionName");
                            sharedElements.put(transitionName4, findViewById);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final Parcelable onCaptureSharedElementSnapshot(
            View view, Matrix matrix, RectF rectF) {
        switch (this.kind) {
            case 1:
                // Kind 1 sets the view to full opacity before the base class captures it, so the
                // snapshot is taken at alpha 1 whatever alpha the view had.
                if (view != null) {
                    view.setAlpha(1.0f);
                }
                Parcelable onCaptureSharedElementSnapshot =
                        super.onCaptureSharedElementSnapshot(view, matrix, rectF);
                m0_2.h(
                        onCaptureSharedElementSnapshot,
                        "super.onCaptureSharedEle…creenBounds\n            )");
                return onCaptureSharedElementSnapshot;
            default:
                // Other kinds capture with the base behaviour and the view's current alpha.
                return super.onCaptureSharedElementSnapshot(view, matrix, rectF);
        }
    }
}
