package app.gallery;

/** The host app's gallery callback: what the gallery has learned about the host's setup. */
public final class CGalleryCallback {
    /** Whether the video editor app is installed; null until first checked. */
    public Boolean videoEditorInstalled;
}
