/*
 * Passes a TimeDetailHeader straight to the AdapterViewHolder constructor and adds no behavior of
 * its own.
 */
package app.timedetail;

import gallery.scroll.AdapterViewHolder;
import app.gallery.ui3.TimeDetailHeader;

public final class TimeDetailPagerAdapter extends AdapterViewHolder {
    public TimeDetailPagerAdapter(TimeDetailHeader timeDetailHeader) {
        super(timeDetailHeader);
    }
}
