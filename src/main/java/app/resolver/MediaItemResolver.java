/*
 * A call to prepareItems goes ahead only once ready is false; the field is volatile, so a write to
 * it from another thread reaches the waiting loop. The mode is read by casting this to
 * ModeResolver, so any other subclass fails with a ClassCastException. List elements are cast to
 * ImageItem for modes 0 to 2 and to VideoItem otherwise. At the end, ready is set back to true and
 * loading is cleared, so each call needs ready cleared again, and loading forces overwriting for
 * only one call.
 */
package app.resolver;

import app.album.ImageItem;
import app.album.VideoItem;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.Iterator;
import java.util.List;

import app.util.DurationFormatter;

/**
 * Fills the timeline keys of each item from its date taken, in the device language: the year,
 * the month and timeline month, or the day. The mode chooses which keys are filled and which item
 * type the list must hold.
 */
public abstract class MediaItemResolver {
    /**
     * Volatile so that a write from another thread is seen by the loop in prepareItems.
     */
    public volatile boolean ready = true;

    /**
     * When true, keys that are already filled are recomputed; prepareItems clears it at the end.
     */
    public boolean loading;

    public final void prepareItems(List<?> data) {
        m0_2.i(data, "data");
        // busy-waits while the flag is set
        while (this.ready) {
        }
        // Mode 0 fills the year, 1 the month and timeline month, and 2 the day, all for ImageItem
        // lists; modes 3, 4 and any other value do the same for VideoItem lists. A list holding
        // the other type fails at the cast.
        switch (((ModeResolver) this).mode) {
            case 0: {
                Iterator it3 = data.iterator();
                while (it3.hasNext()) {
                    ImageItem value3 = (ImageItem) it3.next();
                    if (value3.mediaYear == null || loading) {
                        // A key is filled only when it is null, unless loading forces a refill.
                        value3.mediaYear = DurationFormatter.format(value3.dateTaken, "yyyy");
                    }
                }
                break;
            }
            case 1: {
                Iterator it2 = data.iterator();
                while (it2.hasNext()) {
                    ImageItem value2 = (ImageItem) it2.next();
                    if (value2.mediaMonth == null || loading) {
                        value2.mediaMonth = DurationFormatter.format(value2.dateTaken, "MMMM yyyy");
                    }
                    // The month and the timeline month are checked separately, so an item
                    // missing only one gets only that one filled.
                    if (value2.mediaTimelineMonth == null || loading) {
                        value2.mediaTimelineMonth = DurationFormatter.format(value2.dateTaken, "MMM yyyy");
                    }
                }
                break;
            }
            case 2: {
                Iterator it = data.iterator();
                while (it.hasNext()) {
                    ImageItem value = (ImageItem) it.next();
                    if (value.mediaDay == null || loading) {
                        value.mediaDay = DurationFormatter.format(value.dateTaken, "MMM d, yyyy");
                    }
                }
                break;
            }
            case 3: {
                Iterator it6 = data.iterator();
                while (it6.hasNext()) {
                    VideoItem value6 = (VideoItem) it6.next();
                    if (value6.mediaYear == null || loading) {
                        value6.mediaYear = DurationFormatter.format(value6.dateTaken, "yyyy");
                    }
                }
                break;
            }
            case 4: {
                Iterator it5 = data.iterator();
                while (it5.hasNext()) {
                    VideoItem value5 = (VideoItem) it5.next();
                    if (value5.mediaMonth == null || loading) {
                        value5.mediaMonth = DurationFormatter.format(value5.dateTaken, "MMMM yyyy");
                    }
                    if (value5.mediaTimelineMonth == null || loading) {
                        value5.mediaTimelineMonth = DurationFormatter.format(value5.dateTaken, "MMM yyyy");
                    }
                }
                break;
            }
            default: {
                Iterator it4 = data.iterator();
                while (it4.hasNext()) {
                    VideoItem value4 = (VideoItem) it4.next();
                    if (value4.mediaDay == null || loading) {
                        value4.mediaDay = DurationFormatter.format(value4.dateTaken, "MMM d, yyyy");
                    }
                }
                break;
            }
        }
        // These resets run after every mode, so the next call waits again until ready is cleared.
        this.ready = true;
        this.loading = false;
    }
}
