package app.detail3;

/**
 * Ties a slideshow player and the label dialog back to the detail screen that owns them.
 */
public final class SlideShowHost {
    public final BaseGalleryDetailFragment fragment;

    public SlideShowHost(BaseGalleryDetailFragment fragment) {
        this.fragment = fragment;
    }
}
