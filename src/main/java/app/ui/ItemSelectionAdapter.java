/*
 * Serves one media fragment's thumbnail grid, both as a plain list and as a picker. Each method
 * switches on kind. In the forwarding kind, the method casts the target to SelectListFragment and
 * calls the same method on that fragment's own itemSelectionAdapter. Only isSelectable and
 * onItemClick add rules of their own there. They refuse taps on short videos and GIFs unless the
 * item is already selected. A long press in kind 0 enters selection mode and starts a drag
 * selection through the fragment's SelectTouchListener.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.ads.callbacks.DetailAdapter;
import app.ads.callbacks.HolderListener;
import app.album.DisplayItem;
import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;
import app.gallery.fragment.BaseMediaFragment;
import app.gallery.fragment.SelectionListener;
import listeners.CheckDayListener;
import app.sample.SampleItem;
import app.select.DetailSelectFragment;
import app.select.SelectListFragment;
import touch.SelectTouchListener;

import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;
import java.util.Iterator;

// kind 0 handles the list fragment directly; any other kind forwards to the detail fragment's delegate.
public final class ItemSelectionAdapter implements DetailAdapter, HolderListener, CheckDayListener {
    /**
     * Must be a SelectListFragment whenever kind is not 0, and in every kind for isActive, because
     * those paths cast it without checking.
     */
    public final BaseMediaFragment target;
    public final int kind;

    public ItemSelectionAdapter(BaseMediaFragment baseMediaFragment, int i) {
        this.kind = i;
        this.target = baseMediaFragment;
    }

    /**
     * Kind 0 returns the item's position in selectedItems, found by equals, or -1 when the item is
     * absent.
     */
    public int indexOfItem(MediaItem mediaItem) {
        int kind = this.kind;
        BaseMediaFragment target = this.target;
        switch (kind) {
            case 0:
                return target.selectedItems.indexOf(mediaItem);
            default:
                int i = -1;
                Iterator<SampleItem> it = ((ArrayList<SampleItem>) ((SelectListFragment) target).sampleItems).iterator();
                // Scans every sample and keeps the index of the last one whose item has the same
                // id. For example, ids 7, 9, 7 at indices 0, 1, 2 give 2 for id 7, and an id that
                // never matches gives -1.
                while (it.hasNext()) {
                    SampleItem sampleItem = it.next();
                    MediaItem mediaItem2 = sampleItem.item;
                    if (mediaItem2 != null && mediaItem2.id == mediaItem.id) {
                        i = sampleItem.index;
                    }
                }
                return i;
        }
    }

    /**
     * Kind 0 is true only when the fragment allows exactly one selection; the other kind asks
     * isSingleSelect instead.
     */
    public boolean isActive() {
        int kind = this.kind;
        BaseMediaFragment target = this.target;
        switch (kind) {
            case 0:
                return ((SelectListFragment) target).maxSelectCount == 1;
            default:
                return ((SelectListFragment) target).isSingleSelect();
        }
    }

    /**
     * Kind 0 saves the position as the fragment's scroll position, then opens the detail view for
     * this image view and position.
     */
    public void bindThumbnail(ImageView imageView, int position) {
        int kind = this.kind;
        BaseMediaFragment target = this.target;
        switch (kind) {
            case 0:
                m0_2.i(imageView, "view");
                target.scrollPosition = position;
                target.openDetail(imageView, position);
                return;
            default:
                m0_2.i(imageView, "view");
                SelectListFragment detailFragment = (SelectListFragment) target;
                int i = DetailSelectFragment.DEFAULT_POSITION;
                detailFragment.itemSelectionAdapter.bindThumbnail(imageView, position);
                return;
        }
    }

    public boolean isWideLayout() {
        int kind = this.kind;
        BaseMediaFragment target = this.target;
        switch (kind) {
            case 0:
                return target.wideLayout;
            default:
                SelectListFragment detailFragment = (SelectListFragment) target;
                int i = DetailSelectFragment.DEFAULT_POSITION;
                return detailFragment.itemSelectionAdapter.isWideLayout();
        }
    }

    /**
     * Kind 0 returns the fragment's drawable request builder. It must be set before thumbnails are
     * bound, since a null builder ends in throw null.
     */
    public RequestBuilder getRequestBuilder() {
        int kind = this.kind;
        BaseMediaFragment target = this.target;
        switch (kind) {
            case 0:
                RequestBuilder requestBuilder = target.drawableRequest;
                if (requestBuilder != null) {
                    return requestBuilder;
                }
                m0_2.v("mRequestBuilder");
                throw null;
            default:
                SelectListFragment detailFragment = (SelectListFragment) target;
                int i = DetailSelectFragment.DEFAULT_POSITION;
                return detailFragment.itemSelectionAdapter.getRequestBuilder();
        }
    }

    /**
     * Kind 0 reads the adapter item at the position. It is true only for a MediaItem held in
     * selectedItems; other display items and empty slots give false.
     */
    public boolean isItemSelected(int position) {
        boolean z;
        int kind = this.kind;
        BaseMediaFragment target = this.target;
        switch (kind) {
            case 0:
                int i = BaseMediaFragment.DEFAULT_INDEX;
                DisplayItem item = target.getAdapter().getItem(position);
                if (item != null) {
                    if (item instanceof MediaItem) {
                        z = target.selectedItems.contains(item);
                        return z;
                    }
                }
                z = false;
                return z;
            default:
                SelectListFragment detailFragment = (SelectListFragment) target;
                int i2 = DetailSelectFragment.DEFAULT_POSITION;
                return detailFragment.itemSelectionAdapter.isItemSelected(position);
        }
    }

    /**
     * Kind 0 lets every position be picked. The other kind judges the adapter item at the
     * position, and a missing item counts as selectable.
     */
    public boolean isSelectable(int i) {
        boolean z = true;
        int kind = this.kind;
        BaseMediaFragment target = this.target;
        switch (kind) {
            case 0:
                return true;
            default:
                SelectListFragment detailFragment = (SelectListFragment) target;
                DisplayItem item = detailFragment.getAdapter().getItem(i);
                // Only the timed picker's list asks for a minimum video duration.
                long minVideoDuration = target instanceof DetailSelectFragment ? ((DetailSelectFragment) target).minVideoDuration : 0L;
                if (item == null) {
                    return true;
                }
                // Videos shorter than the minimum and GIF images cannot be picked.
                if ((item instanceof VideoItem) && ((VideoItem) item).duration < minVideoDuration) {
                    z = false;
                }
                // The GIF check comes after the video check and overrides it. Any other item
                // returns z.
                if (!(item instanceof ImageItem) || !TextUtils.equals(((ImageItem) item).mimeType, "image/gif")) {
                    return z;
                }
                return false;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        int kind = this.kind;
        BaseMediaFragment target = this.target;
        switch (kind) {
            case 0:
                m0_2.i(view, "view");
                if (!target.inDetail) {
                    if (target.isSelectionFragment()) {
                        BaseMediaFragment.toggleSelection(target, position);
                        return;
                    } else {
                        target.scrollPosition = position;
                        target.onItemClicked(view, position);
                        return;
                    }
                } else {
                    return;
                }
            default:
                m0_2.i(view, "view");
                SelectListFragment detailFragment = (SelectListFragment) target;
                detailFragment.getClass();
                // A tap goes through when the item may be picked or is already selected, so a
                // selected short video or GIF can still be tapped off. Every other tap is dropped.
                if (isSelectable(position) || isItemSelected(position)) {
                    detailFragment.itemSelectionAdapter.onItemClick(view, position);
                    return;
                }
                return;
        }
    }

    /**
     * Kind 0 acts only when the default behaviour applies and the selection limit is not reached.
     * Outside selection mode it first posts the select-mode event, toggles the pressed item,
     * passes true to the back-pressed callback and redraws the whole list.
     */
    public void onItemLongClick(View view, int position) {
        int kind = this.kind;
        BaseMediaFragment target = this.target;
        switch (kind) {
            case 0:
                m0_2.i(view, "view");
                if (target.useDefaultBehavior() && !target.isSelectLimitReached()) {
                    if (!target.isSelectionFragment()) {
                        target.sendSelectModeEvent(true);
                        BaseMediaFragment.toggleSelection(target, position);
                        target.backPressedCallback.a(true);
                        target.getAdapter().notifyDataSetChanged();
                    }
                    SelectTouchListener touchListener = target.gestureHelper;
                    if (touchListener == null) {
                        m0_2.v("mSelectTouchListener");
                        throw null;
                    }
                    // Start a drag selection from the long-pressed item unless one is already running.
                    if (!touchListener.active) {
                        // Clears the drag state before a new drag is judged: start and last range
                        // to -1, pending auto-scroll removed, scrolling stopped and both edge-spot
                        // flags off.
                        touchListener.startPosition = -1;
                        touchListener.lastStartPosition = -1;
                        touchListener.lastEndPosition = -1;
                        touchListener.handler.removeCallbacks(touchListener.scrollRunnable);
                        if (touchListener.scrolling) {
                            touchListener.scrolling = false;
                        }
                        touchListener.inTopSpot = false;
                        touchListener.inBottomSpot = false;
                        SelectionListener callback = touchListener.callback;
                        // A drag starts only on a MediaItem. Any other item leaves the listener
                        // inactive with endPosition -1. A media item is toggled on and becomes
                        // both the start and the end of the range.
                        if (!(callback.owner.getAdapter().getItem(position) instanceof MediaItem)) {
                            touchListener.active = false;
                            touchListener.endPosition = -1;
                        } else {
                            callback.onToggle(position, true);
                            touchListener.active = true;
                            touchListener.endPosition = position;
                            touchListener.startPosition = position;
                        }
                    }
                    return;
                } else {
                    return;
                }
            default:
                m0_2.i(view, "view");
                SelectListFragment detailFragment = (SelectListFragment) target;
                int i = DetailSelectFragment.DEFAULT_POSITION;
                detailFragment.itemSelectionAdapter.onItemLongClick(view, position);
                return;
        }
    }

    @Override
    public void onDayChecked(int i) {
    }

    /**
     * Kind 0 returns the fragment's placeholder drawable; the other kind asks the fragment's own
     * adapter.
     */
    public Drawable getPlaceholder() {
        int kind = this.kind;
        BaseMediaFragment target = this.target;
        switch (kind) {
            case 0:
                return target.placeholderDrawable;
            default:
                SelectListFragment detailFragment = (SelectListFragment) target;
                int i = DetailSelectFragment.DEFAULT_POSITION;
                return detailFragment.itemSelectionAdapter.getPlaceholder();
        }
    }
}
