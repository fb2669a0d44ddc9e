/*
 * Passes item toggles on to the fragment, but refuses new selections once the fragment's selection
 * limit is reached.
 */
package app.gallery.fragment;

import gallery.dismiss.ScaleListener;

public final class SelectionListener implements ScaleListener {
    public final BaseMediaFragment owner;

    public SelectionListener(BaseMediaFragment baseMediaFragment) {
        this.owner = baseMediaFragment;
    }

    @Override
    public void onToggle(int position, boolean selected) {
        BaseMediaFragment owner = this.owner;
        // Deselecting always goes through, so a full selection can still be made smaller.
        if (selected && owner.isSelectLimitReached()) {
            return;
        }
        owner.setItemSelected(position, selected);
    }
}
