/*
 * Passes only the finish event of a ListStore callback to its CutoutChildrenFragment, which
 * schedules a scroll adjustment; start and per-item events do nothing.
 */
package gallery.cutout;

import app.geocode.ListStore;

public final class ChildrenCallbackAdapter implements ListStore {
    public final CutoutChildrenFragment fragment;

    public ChildrenCallbackAdapter(CutoutChildrenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemProcessed(int progress) {
    }

    @Override
    public final void onStart(int position) {
    }

    @Override
    public final void onFinish() {
        fragment.scheduleScrollAdjust();
    }
}
