package app.gallery.ui2;


import com.fenvaro.photos.gallery.common.lib.widget.GalleryDetailBottomControlBar;
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar;
import com.google.android.gms.internal.play_billing.m0_2;






/**
 * Kind 0 shows or hides the edit-ad icon on a bar.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean force;

    public ActionRunnable(int kind, Object target, boolean force) {
        this.kind = kind;
        this.target = target;
        this.force = force;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int visible = 0;
        switch (kind) {
            case 0:
                DetailBottomControlBar bar = (GalleryDetailBottomControlBar) this.target;
                int defaultState = GalleryDetailBottomControlBar.DEFAULT_STATE;
                m0_2.i(bar, "this$0");
                // When force is true the icon is shown (0 is View.VISIBLE); when false it is
                // removed from layout (8 is View.GONE).
                bar.getMEditAdIcon().setVisibility(!this.force ? 8 : visible);
                return;
            default:
                // The other kind was Firebase Installations' own refresh task, which the library
                // runs itself.
                return;
        }
    }
}
