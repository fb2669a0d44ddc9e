/*
 * Adapts a two-argument callback to a rename: newName and newPath are passed with the captured
 * item to the fragment's renameItem. Both kinds behave the same.
 */
package app.detail3;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.LambdaBase;

import app.album.MediaItem;

public final class RenameLambda extends LambdaBase implements Function2 {
    public final int kind;
    public final BaseGalleryDetailFragment fragment;
    /**
     * Captured at construction, so the rename applies to this item even if the pager has moved on
     * since.
     */
    public final MediaItem item;

    public RenameLambda(BaseGalleryDetailFragment baseGalleryDetailFragment, MediaItem mediaItem, int i) {
        super(2);
        this.kind = i;
        this.fragment = baseGalleryDetailFragment;
        this.item = mediaItem;
    }

    public final void renameItem(String newName, String newPath) {
        BaseGalleryDetailFragment baseGalleryDetailFragment = this.fragment;
        MediaItem currentItem = this.item;
        switch (this.kind) {
            case 0:
                m0_2.i(newName, "newName");
                m0_2.i(newPath, "newPath");
                baseGalleryDetailFragment.renameItem(currentItem, newName, newPath);
                return;
            default:
                m0_2.i(newName, "newName");
                m0_2.i(newPath, "newPath");
                baseGalleryDetailFragment.renameItem(currentItem, newName, newPath);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Both arguments are cast to String, so other types throw ClassCastException; the
                // result is always Unit.INSTANCE.
                renameItem((String) obj, (String) obj2);
                return unit;
            default:
                renameItem((String) obj, (String) obj2);
                return unit;
        }
    }
}
