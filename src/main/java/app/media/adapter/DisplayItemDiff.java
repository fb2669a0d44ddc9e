package app.media.adapter;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.DiffUtil;

import app.album.MediaItem;

/**
 * Tells the media list's differ which rows are the same entry (same kind; media items by id) and
 * whether an entry changed (equals).
 */
public final class DisplayItemDiff extends DiffUtil.ItemCallback<Object> {

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (oldItem.getClass() != newItem.getClass()) {
            return false;
        }
        if (oldItem instanceof MediaItem) {
            return ((MediaItem) oldItem).id == ((MediaItem) newItem).id;
        }
        return oldItem.equals(newItem);
    }

    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
