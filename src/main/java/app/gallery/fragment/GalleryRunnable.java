/*
 * Runs one of several deferred actions on a BaseMediaFragment, chosen by kind: kind 0 leaves
 * selection mode and redraws the list, kind 1 reloads the data, and kind 2 or any other value
 * hides the scroll bar once the list has come to rest.
 */
package app.gallery.fragment;

import com.google.android.gms.internal.play_billing.m0_2;

public final class GalleryRunnable implements Runnable {
    public final int kind;
    public final BaseMediaFragment owner;

    public GalleryRunnable(BaseMediaFragment baseMediaFragment, int kind) {
        this.kind = kind;
        this.owner = baseMediaFragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BaseMediaFragment owner = this.owner;
        switch (kind) {
            // The selection is cleared before notifySelectionUpdate and before the full
            // notifyDataSetChanged, so both of them see an empty set; the back callback is
            // switched off as part of the same exit.
            case 0:
                m0_2.i(owner, "this$0");
                owner.sendSelectModeEvent(false);
                owner.selectedItems.clear();
                owner.notifySelectionUpdate();
                owner.onBeforeFirstLayout();
                owner.backPressedCallback.setEnabled(false);
                owner.getAdapter().notifyDataSetChanged();
                return;
            case 1:
                m0_2.i(owner, "this$0");
                owner.refreshData();
                return;
            case 2:
                m0_2.i(owner, "this$0");
                // Hiding is skipped while the user drags or while the list is still scrolling; the
                // default branch applies the same check.
                if (!owner.isDragging && !owner.isScrolling()) {
                    BaseMediaFragment.hideScrollBar(owner);
                }
                return;
            default:
                m0_2.i(owner, "this$0");
                if (!owner.isDragging && !owner.isScrolling()) {
                    BaseMediaFragment.hideScrollBar(owner);
                }
                return;
        }
    }
}
