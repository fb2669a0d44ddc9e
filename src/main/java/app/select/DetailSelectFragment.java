/*
 * Provides a date-grouped, multi-select media list that opens a tapped item in
 * SelectDetailActivity. It builds on the parent list's selection state and cap, but swaps in a
 * MediaSelectTimeAdapter. It also observes a date-section stream from a MediaRepository view model
 * in addition to the parent's media stream. It returns false from isSampleOnly and isSingleSelect,
 * so the parent's single-pick and sample-only paths are never taken here. Before the detail screen
 * starts, the selection, the full media list and the tapped index are published through
 * StateHolder for the receiving screen to read.
 */
package app.select;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.j1_2;
import androidx.lifecycle.LiveData;
import kotlin.Lazy;
import androidx.lifecycle.y0_2;

import com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity;
import com.google.android.gms.internal.play_billing.m0_2;

import app.album.DisplayItem;
import app.album.MediaItem;
import app.billing.MediaRepository;
import app.gallery.data.StateHolder;
import app.media.adapter.MediaAdapter;
import app.picker.MediaSelectTimeAdapter;
import app.ui.ItemSelectionAdapter;
import album.picker.ExtrasProducer;

import java.util.ArrayList;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import kotlin.jvm.internal.Reflection;

public final class DetailSelectFragment extends SelectListFragment {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Sent unchanged to the detail screen under args-min-video-duration; nothing in this class
     * assigns it, so it stays 0 unless set from outside.
     */
    public long minVideoDuration;

    public final ArrayList detailItems = new ArrayList();

    /**
     * A separate listener instance that the time adapter receives in the slot where the parent's
     * adapter receives itemSelectionAdapter.
     */
    public final ItemSelectionAdapter detailSelectionListener = new ItemSelectionAdapter(this, 1);

    /**
     * Resolved lazily on its first getValue, which setupViews triggers; its dateSectionItems
     * stream feeds the grouped list.
     */
    public final Lazy detailViewModel = com.bumptech.glide.d_2.o(this,
            Reflection.getOrCreateKotlinClass(MediaRepository.class),
            new ViewModelProvider(10, this),
            new ExtrasProducer(this, 19),
            new ViewModelProvider(11, this));

    @Override
    public final MediaAdapter createAdapter() {
        LayoutInflater inflater = z();
        m0_2.h(inflater, "layoutInflater");
        // Replaces the parent's flat MediaSelectAdapter, keeping the parent's scroll and selection
        // listeners.
        return new MediaSelectTimeAdapter(inflater, scrollListener, detailSelectionListener,
                selectionListener, new y0_2(9, this));
    }

    @Override
    public final boolean isSampleOnly() {
        return false;
    }

    @Override
    public final boolean isSingleSelect() {
        return false;
    }

    @Override
    public final void setupViews() {
        // The parent call must come first because it subscribes to mediaItems; this method then
        // adds a second observer on dateSectionItems with the same owner.
        super.setupViews();
        LiveData dateSectionData = ((MediaRepository) detailViewModel.getValue()).dateSectionItems;
        j1_2 owner = G();
        androidx.fragment.app.j_2 observer = new androidx.fragment.app.j_2(16, this);
        dateSectionData.observe(owner, observer::invoke);
    }

    @Override
    public final void openDetail(ImageView imageView, int position) {
        m0_2.i(imageView, "view");
        // The simple class name goes out as args-from-fragment, identifying the calling list to
        // the receiving activity.
        String tag = Reflection.getOrCreateKotlinClass(DetailSelectFragment.class).getSimpleName();
        e0_2 activity = r();
        if (activity != null) {
            DisplayItem displayItem = getAdapter().getItem(position);
            // Only MediaItem rows open the detail screen; taps on any other display item do
            // nothing.
            if (displayItem instanceof MediaItem) {
                // With a cap other than 1, the current picks are published first so the detail
                // screen starts from the same selection; with a cap of 1 they are not shared.
                if (maxSelectCount != 1) {
                    StateHolder.selectionState.setValue(selectedItems);
                }

                Intent intent = new Intent(activity, SelectDetailActivity.class);
                MediaItem mediaItem = (MediaItem) displayItem;
                // saveItemToStore ignores its argument and publishes the whole mediaItems list,
                // while storeSelectedIndex maps the adapter position to an index in that list;
                // both must run before the activity starts.
                saveItemToStore(mediaItem);
                storeSelectedIndex(position);

                // Starts from the existing bundle when one is present, otherwise from a new one;
                // the four keys below are added on top of whatever it already holds.
                Bundle extras = t == null ? new Bundle() : t;
                extras.putParcelable("args-items", (Parcelable) displayItem);
                extras.putString("args-from-fragment", tag);
                extras.putInt("args-max-select-count", maxSelectCount);
                extras.putLong("args-min-video-duration", minVideoDuration);
                intent.putExtras(extras);

                // The tapped thumbnail becomes the shared element, named by the media id; for
                // example, id 42 gives the transition name "42", which the receiving view must
                // use.
                Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        new Pair[]{
                                new Pair(imageView, String.valueOf(mediaItem.id))
                        }).toBundle();
                // Request code 1 tags this launch so that its result can be told apart from other
                // requests.
                startActivityForResult(intent, 1, options);
            }
        }
    }

}
