package album.picker;

import album.BaseAlbumAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
/*
    Span size lookup for the album grid: returns a span size by item type.
    The constructor used selects one of two layouts.
*/
public final class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    // 0: only item type 1 spans the whole row, 1: span size per item type
    public final int mode;
    public final int spanCount;
    public final BaseAlbumAdapter adapter;

    /**
     * Argument order picks the layout: adapter first gives mode 0, spanCount first gives mode 1.
     */
    public AlbumSpanSizeLookup(BaseAlbumAdapter adapter, int spanCount) {
        this.mode = 0;
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    public AlbumSpanSizeLookup(int spanCount, BaseAlbumAdapter adapter) {
        this.mode = 1;
        this.spanCount = spanCount;
        this.adapter = adapter;
    }

    @Override
    public final int getSpanSize(int position) {
        switch (mode) {
            case 0:
                if (adapter.getItemViewType(position) == 1) {
                    return 12;
                }
                // Every type except 1 gets 2 when spanCount is 2 and 4 otherwise. For example,
                // spanCount 3 gives 4.
                return spanCount == 2 ? 2 : 4;
            default:
                switch (adapter.getItemViewType(position)) {
                    case 2:
                    case 10:
                        return spanCount == 2 ? 2 : 4;
                    case 4:
                    case 7:
                    case 8:
                    case 9:
                        return 12;
                    case 5:
                        return spanCount == 2 ? 3 : 12;
                    case 6:
                        return spanCount == 2 ? 3 : 6;
                    default:
                        // Types not listed get span 2 whatever the spanCount.
                        return 2;
                }
        }
    }
}
