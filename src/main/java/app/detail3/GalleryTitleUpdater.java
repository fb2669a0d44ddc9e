/*
 * Runnable that copies one MediaItem's data into the gallery detail fragment's views, with mode
 * choosing what is copied. Mode 0 fills the title and subtitle from the item's title and date
 * taken. Any other mode copies the item's recycled and private flags onto the bottom control bar.
 * Each branch ends with a thrown exception if the view it writes to is null.
 */
package app.detail3;

import android.widget.TextView;

import app.album.MediaItem;
import app.util.DurationFormatter;

import com.fenvaro.photos.gallery.common.lib.widget.GalleryDetailBottomControlBar;
import com.google.android.gms.internal.play_billing.m0_2;

public final class GalleryTitleUpdater implements Runnable {
    public final int mode;
    public final BaseGalleryDetailFragment fragment;
    /**
     * The item whose fields are shown; its fields are read when run executes, not when the
     * runnable is built.
     */
    public final MediaItem mediaItem;

    public GalleryTitleUpdater(
            BaseGalleryDetailFragment fragment, MediaItem mediaItem, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.mediaItem = mediaItem;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MediaItem mediaItem = this.mediaItem;
        BaseGalleryDetailFragment baseGalleryDetailFragment = this.fragment;
        switch (mode) {
            case 0:
                int titleState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(baseGalleryDetailFragment, "this$0");
                m0_2.i(mediaItem, "$it");
                TextView titleView = baseGalleryDetailFragment.title;
                if (titleView != null) {
                    String titleText = mediaItem.title;
                    // A null title falls back to the date taken formatted with the yyyy-MM-dd
                    // pattern, giving a four-digit year and a zero-padded month and day.
                    if (titleText == null) {
                        titleText = DurationFormatter.format(mediaItem.dateTaken, "yyyy-MM-dd");
                    }
                    titleView.setText(titleText);
                    TextView subtitleView = baseGalleryDetailFragment.subtitle;
                    if (subtitleView != null) {
                        DurationFormatter formatter = DurationFormatter.INSTANCE;
                        // The subtitle always shows the time taken in 24-hour HH:mm form, whether
                        // or not the item had its own title.
                        String timeText = DurationFormatter.format(mediaItem.dateTaken, "HH:mm");
                        m0_2.h(timeText, "format(time, \"HH:mm\")");
                        subtitleView.setText(timeText);
                        return;
                    }
                    m0_2.v("mSubTitle");
                    throw null;
                }
                m0_2.v("mTitle");
                throw null;
            default:
                int barState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(baseGalleryDetailFragment, "this$0");
                GalleryDetailBottomControlBar recycledBar =
                        baseGalleryDetailFragment.bottomControlBar;
                if (recycledBar != null) {
                    // The bar is read again before the second setter, and the recycled flag is
                    // applied even if the second read finds no bar.
                    recycledBar.setMRecycled(mediaItem.isRecycled);
                    GalleryDetailBottomControlBar privatedBar =
                            baseGalleryDetailFragment.bottomControlBar;
                    if (privatedBar != null) {
                        privatedBar.setMPrivated(mediaItem.isPrivate);
                        return;
                    }
                    m0_2.v("mBottomControlBar");
                    throw null;
                }
                m0_2.v("mBottomControlBar");
                throw null;
        }
    }
}
