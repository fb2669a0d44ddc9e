/*
 * Lets one Observer class serve both LiveData sources of PhotosFragment, chosen by the kind given
 * at construction. PhotosFragment.setupViews registers one instance of each kind, and
 * removeObservers detaches them.
 */
package app.album4;

import androidx.lifecycle.Observer;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.List;

import media.MediaListChange;

// kind 0 receives the loaded media list, any other kind the timeline type
public final class PhotosObserver implements Observer {
    public final int kind;
    public final PhotosFragment fragment;

    public PhotosObserver(PhotosFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        PhotosFragment photosFragment = this.fragment;
        switch (i) {
            case 0:
                MediaListChange mediaListChange = (MediaListChange) obj;
                int i2 = PhotosFragment.STATE_VERSION;
                m0_2.i(photosFragment, "this$0");
                m0_2.i(mediaListChange, "it");
                List list = mediaListChange.items;
                // The list goes to the adapter before the counts change, and the counts are set
                // before onDataLoaded runs, so that hook and isAllSelected see the new totals.
                photosFragment.getAdapter().submitList(list);
                photosFragment.imageCount = mediaListChange.imageCount;
                photosFragment.videoCount = mediaListChange.videoCount;
                // An empty list shows the no-photos state; the scroll bar gets the same list as
                // the adapter.
                photosFragment.setNoPhotosVisible(list.isEmpty());
                photosFragment.getScrollBarLayout().setItems(list);
                photosFragment.onDataLoaded(mediaListChange);
                return;
            default:
                int intValue = (Integer) obj;
                int i3 = PhotosFragment.STATE_VERSION;
                m0_2.i(photosFragment, "this$0");
                // refreshData runs for every value, even one equal to the current type, so a
                // repeated set on the store still reloads the feed.
                if (photosFragment.timelineType != intValue) {
                    photosFragment.timelineType = intValue;
                }
                photosFragment.refreshData();
                return;
        }
    }
}
