/*
 * Applies each change of the shared title, subtitle, time value and media list to
 * TimeDetailFragment's header entry, then posts that entry again to SharedEvents.headerData, where
 * TimeDetailListFragment's header observer picks it up. The constructor's int selects the branch,
 * and every branch mutates the same ItemEntry object, so fields set by earlier deliveries stay in
 * place. The fragment must create timeDetailHeaderData before any delivery; if it is null, any
 * branch that updates it never returns normally. A media list with items is summarized into image
 * and video counts, while an empty list closes the screen.
 */
package app.timedetail;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import com.google.android.gms.internal.play_billing.m0_2;

import app.album.ImageItem;
import app.album.MediaItem;
import app.album.TimeValue;
import app.album.VideoItem;
import data.entry.ItemEntry;
import app.timeline.SharedEvents;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.Iterator;
import java.util.List;

public final class HeaderObserver implements Observer {
    /**
     * TimeDetailFragment uses 0 for title, 1 for subtitle, 2 for time value and 3 for media list;
     * any value other than 0, 1 or 2 takes the media-list branch.
     */
    public final int type;
    public final TimeDetailFragment fragment;

    public HeaderObserver(TimeDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int type = this.type;
        TimeDetailFragment fragment = this.fragment;
        switch (type) {
            case 0:
                String title = (String) obj;
                int titleInit = TimeDetailFragment.UNUSED_ID;
                m0_2.i(fragment, "this$0");
                m0_2.i(title, "it");
                ItemEntry titleEntry = fragment.timeDetailHeaderData;
                if (titleEntry != null) {
                    // The title goes into the entry's name field, and the whole entry is posted
                    // again, not just the changed text.
                    titleEntry.name = title;
                    SharedEvents.headerData.setValue(titleEntry);
                    return;
                } else {
                    m0_2.v("timeDetailHeaderData");
                    throw null;
                }
            case 1:
                String subtitle = (String) obj;
                int subtitleInit = TimeDetailFragment.UNUSED_ID;
                m0_2.i(fragment, "this$0");
                m0_2.i(subtitle, "it");
                ItemEntry subtitleEntry = fragment.timeDetailHeaderData;
                if (subtitleEntry != null) {
                    // The subtitle text is stored in the entry's path field.
                    subtitleEntry.path = subtitle;
                    SharedEvents.headerData.setValue(subtitleEntry);
                    return;
                } else {
                    m0_2.v("timeDetailHeaderData");
                    throw null;
                }
            case 2:
                TimeValue timeValue = (TimeValue) obj;
                int timeInit = TimeDetailFragment.UNUSED_ID;
                m0_2.i(fragment, "this$0");
                m0_2.i(timeValue, "it");
                ItemEntry timeEntry = fragment.timeDetailHeaderData;
                if (timeEntry != null) {
                    timeEntry.info = timeValue;
                    SharedEvents.headerData.setValue(timeEntry);
                    return;
                } else {
                    m0_2.v("timeDetailHeaderData");
                    throw null;
                }
            default:
                List parentList = (List) obj;
                int listInit = TimeDetailFragment.UNUSED_ID;
                m0_2.i(fragment, "this$0");
                m0_2.i(parentList, "it");
                if (!parentList.isEmpty()) {
                    int imageCount = 0;
                    int videoCount = 0;
                    Iterator iterator = parentList.iterator();
                    while (iterator.hasNext()) {
                        MediaItem mediaItem = (MediaItem) iterator.next();
                        // An item that is neither an ImageItem nor a VideoItem adds to neither
                        // count.
                        if (mediaItem instanceof ImageItem) {
                            imageCount++;
                        } else if (mediaItem instanceof VideoItem) {
                            videoCount++;
                        }
                    }
                    // For 5 images and 0 videos, the images text gets 5; for 0 images and 3
                    // videos, the videos text gets 3. For 2 images and 1 video, the combined text
                    // gets 2 and 1, and so does a non-empty list with no image or video, with 0
                    // and 0.
                    if (imageCount != 0 && videoCount == 0) {
                        ItemEntry imagesEntry = fragment.timeDetailHeaderData;
                        if (imagesEntry != null) {
                            // The text from F with the resource and count replaces the url field,
                            // overwriting any earlier summary.
                            imagesEntry.url = fragment.F(R.string.cgallery_album_tips_images, Integer.valueOf(imageCount));
                        } else {
                            m0_2.v("timeDetailHeaderData");
                            throw null;
                        }
                    } else if (imageCount == 0 && videoCount != 0) {
                        ItemEntry videosEntry = fragment.timeDetailHeaderData;
                        if (videosEntry != null) {
                            videosEntry.url = fragment.F(R.string.cgallery_album_tips_videos, Integer.valueOf(videoCount));
                        } else {
                            m0_2.v("timeDetailHeaderData");
                            throw null;
                        }
                    } else {
                        ItemEntry mixedEntry = fragment.timeDetailHeaderData;
                        if (mixedEntry != null) {
                            mixedEntry.url = fragment.F(R.string.cgallery_album_tips_all, Integer.valueOf(imageCount), Integer.valueOf(videoCount));
                        } else {
                            m0_2.v("timeDetailHeaderData");
                            throw null;
                        }
                    }
                    // Posting only after url is set means observers of headerData see the new
                    // counts in the same delivery.
                    MutableLiveData headerLiveData = SharedEvents.headerData;
                    ItemEntry postedEntry = fragment.timeDetailHeaderData;
                    if (postedEntry != null) {
                        headerLiveData.setValue(postedEntry);
                        return;
                    } else {
                        m0_2.v("timeDetailHeaderData");
                        throw null;
                    }
                }
                // An empty list closes this screen through the activity's fragment manager.
                e0_2 activity = fragment.r();
                FragmentManager fragmentManager;
                // When r() or F() yields null, the method returns without popping, so the screen
                // stays open.
                if (activity == null || (fragmentManager = activity.F()) == null) {
                    return;
                }
                fragmentManager.popBackStack();
                return;
        }
    }
}
