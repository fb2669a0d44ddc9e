package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.d_2;

import album.picker.BaseAlbumFragment;
import app.gallery.fragment.BaseMediaFragment;
import app.gallery.fragment.GalleryRunnable;

/**
 * A back press that leaves select mode, created disabled: kind 1 for a BaseAlbumFragment, kind 3
 * for a BaseMediaFragment. The owner enables it when it enters select mode.
 */
public final class l0_2 extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public l0_2(int kind, Object owner) {
        super(false);
        this.kind = kind;
        this.owner = owner;
    }

    /** Enables or disables this callback. */
    public final void a(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        if (kind == 1) {
            // The same work postUpdateAlbums posts, run at once.
            new d_2(13, (BaseAlbumFragment) owner).run();
        } else {
            new GalleryRunnable((BaseMediaFragment) owner, 0).run();
        }
    }
}
