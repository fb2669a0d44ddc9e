package app.gallery;

/**
 * The gallery's link to its host app (generatedCGalleryCallbackProxy): it holds the host's gallery
 * callback. ActivityBase.newGalleryCallback() creates one with the no-argument constructor.
 */
public final class CallbackProxy {
    public final CGalleryCallback cGalleryCallback = new CGalleryCallback();
}
