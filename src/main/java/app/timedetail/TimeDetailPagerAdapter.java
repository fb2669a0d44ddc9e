package app.timedetail;

import gallery.scroll.a2_2;

import app.gallery.ui3.TimeDetailHeader;

public final class TimeDetailPagerAdapter extends a2_2 {
    /**
     * Only forwards the header to the superclass constructor.
     */
    public TimeDetailPagerAdapter(TimeDetailHeader timeDetailHeader) {
        super(timeDetailHeader);
    }
}
