package app.media.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import app.album.AddMoreItem;
import app.album.CameraItem;
import app.album.MediaItem;

import com.fenvaro.photos.gallery.simple.ui.media.MediaLayoutManager;

public final class MediaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final MediaAdapter adapter;
    public final GridLayoutManager layoutManager;

    public MediaSpanSizeLookup(MediaAdapter mediaAdapter, MediaLayoutManager mediaLayoutManager) {
        this.adapter = mediaAdapter;
        this.layoutManager = mediaLayoutManager;
    }

    /**
     * Media, camera and add-more cells take one span. Every other item takes the layout manager's span count
     * spans, including an out-of-range position, where getItem returns null.
     */
    @Override
    public final int getSpanSize(int i) {
        MediaAdapter mediaAdapter = this.adapter;
        if (!(mediaAdapter.getItem(i) instanceof MediaItem) &&
                !(mediaAdapter.getItem(i) instanceof CameraItem) &&
                !(mediaAdapter.getItem(i) instanceof AddMoreItem)) {
            return this.layoutManager.getSpanCount();
        }
        return 1;
    }
}
