package detail;

import i8.ItemWidthChangeListener;

/**
 * Hands the thumbnail strip's measured width back to its detail screen. Kind 0 targets a
 * BaseGalleryDetailFragment, kind 1 a CameraDetailFragment; VideoThumbnailView writes the width
 * into the target's field by kind.
 */
public final class WidthChangeCallback implements ItemWidthChangeListener {
    public final Object target;
    public final int kind;

    public WidthChangeCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
