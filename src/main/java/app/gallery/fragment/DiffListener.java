package app.gallery.fragment;

import androidx.recyclerview.widget.AsyncListDiffer;

import java.util.List;

/**
 * Told by the media adapter's differ when a new list is in place. While the fragment has a detail
 * screen open, the list is stored again so the detail pages follow the change.
 */
public final class DiffListener implements AsyncListDiffer.ListListener {
    public final BaseMediaFragment fragment;

    public DiffListener(BaseMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCurrentListChanged(List previousList, List currentList) {
        if (fragment.inDetail) {
            fragment.saveItemToStore(null);
        }
    }
}
