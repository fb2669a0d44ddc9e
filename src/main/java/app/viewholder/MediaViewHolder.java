/*
 * Base RecyclerView holder for photo and video grid tiles: a thumbnail plus favorite, checkbox,
 * selection overlay and zoom icon views. The hold listener passed in must be an
 * ItemSelectionAdapter, because the holder reads the request builder, placeholder, selection
 * state, kind and target fragment from it. bindMedia loads the thumbnail through Glide, sized by
 * the grid's span count, and then calls updateSelection and updateZoomVisibility. Subclasses may
 * override those two methods, and since they are public they can also refresh a tile without a
 * rebind. ImageLoadListener writes this holder's loaded flag, and MediaLongClickListener forwards
 * its long presses.
 */
package app.viewholder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.play_billing.m0_2;

import app.ads.callbacks.HolderListener;
import app.album.MediaItem;
import app.gallery.album.AlbumClickHandler;
import app.gallery.fragment.BaseMediaFragment;
import app.select.DetailSelectFragment;
import app.ui.ItemSelectionAdapter;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.scroll.AdapterViewHolder;

/**
 * Base ViewHolder for media tiles (photo/video).
 */
public abstract class MediaViewHolder extends AdapterViewHolder {

    /**
     * Every method here casts this to ItemSelectionAdapter to reach the request builder, the
     * selection state and the owning fragment.
     */
    public final HolderListener holdListener;

    /**
     * One request builder from the adapter, reused for the fixed icons and for every thumbnail
     * load.
     */
    public final RequestBuilder glide;
    public final ImageView thumbnail;
    public final View selectOverlay;
    public final ImageView favoriteIcon;
    public final ImageView checkBox;
    public final AppCompatImageView zoomIcon;

    /**
     * Set to true by loadListener when a thumbnail request succeeds or fails.
     */
    public boolean loaded;

    public static final int VIEW_TYPE = 0;

    /**
     * One listener per holder, reused on every bind.
     */
    public final ImageLoadListener loadListener;

    public MediaViewHolder(@NonNull View itemView, HolderListener mediaHoldListener) {
        super(itemView);

        m0_2.i(mediaHoldListener, "mediaHoldListener");
        this.holdListener = mediaHoldListener;

        View findViewById = itemView.findViewById(R.id.iv_image);
        m0_2.h(findViewById, "itemView.findViewById(R.id.iv_image)");
        this.thumbnail = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.select_overlay);
        m0_2.h(findViewById2, "itemView.findViewById(R.id.select_overlay)");
        this.selectOverlay = findViewById2;
        View findViewById3 = itemView.findViewById(R.id.iv_favorite);
        m0_2.h(findViewById3, "itemView.findViewById(R.id.iv_favorite)");
        this.favoriteIcon = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.cb_select);
        m0_2.h(findViewById4, "itemView.findViewById(R.id.cb_select)");
        this.checkBox = (ImageView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.cgallery_zoom_icon);
        m0_2.h(findViewById5, "itemView.findViewById(R.id.cgallery_zoom_icon)");
        this.zoomIcon = (AppCompatImageView) findViewById5;


        // The icon images and the checkbox drawable are set once here; later binds only change
        // their visibility or their selected state.
        glide = ((ItemSelectionAdapter) mediaHoldListener).getRequestBuilder();
        // The zoom icon and the thumbnail share one click handler; only the thumbnail gets the
        // long-click listener.
        AlbumClickHandler clickListener = new AlbumClickHandler(8, this);
        MediaLongClickListener longClickListener = new MediaLongClickListener(this);
        loadListener = new ImageLoadListener(this);

        zoomIcon.setOnClickListener(clickListener);
        thumbnail.setOnClickListener(clickListener);
        thumbnail.setOnLongClickListener(longClickListener);

        RequestBuilder requestBuilder = glide;
        requestBuilder.load(2131231030).into(favoriteIcon);
        requestBuilder.load(R.drawable.ic_select_pvw).into(zoomIcon);
        checkBox.setImageResource(R.drawable.cgallery_checkbox_btn);
    }


    /**
     * Shows the checkbox and overlay while selecting and hides both otherwise. Adapter kind 0 asks
     * the fragment whether it is in selection mode; any other kind always counts as selecting and
     * reads its limit from a DetailSelectFragment.
     */
    public void updateSelection(MediaItem item) {
        ItemSelectionAdapter adapter = (ItemSelectionAdapter) holdListener;
        BaseMediaFragment fragment = adapter.target;
        boolean selectionFragment;
        switch (adapter.kind) {
            case 0:
                selectionFragment = fragment.isSelectionFragment();
                break;
            default:
                selectionFragment = true;
                break;
        }

        View overlay = selectOverlay;
        ImageView box = checkBox;
        if (selectionFragment) {
            // Within selection mode the checkbox is only ever made visible here, never hidden, and
            // it is not made visible when the limit is 1.
            if (box.getVisibility() != 0) {
                BaseMediaFragment currentFragment = adapter.target;
                int maxSelectCount;
                switch (adapter.kind) {
                    case 0:
                        maxSelectCount = currentFragment.getMaxSelectCount();
                        break;
                    default:
                        maxSelectCount = ((DetailSelectFragment) currentFragment).maxSelectCount;
                        break;
                }
                if (maxSelectCount != 1) {
                    box.setVisibility(0);
                }
            }

            // Selection is looked up by adapter position, so the tile shows what the adapter
            // records for that position.
            if (adapter.isItemSelected(getAdapterPosition())) {
                // Each setter is guarded by a check of the current state, so a repeated bind does
                // not reset a view that is already right.
                if (!box.isSelected()) {
                    box.setSelected(true);
                }
                if (overlay.getVisibility() != 0) {
                    overlay.setVisibility(0);
                }
            } else {
                if (box.isSelected()) {
                    box.setSelected(false);
                }
                if (overlay.getVisibility() == 0) {
                    overlay.setVisibility(8);
                }
            }
        } else {
            if (box.getVisibility() == 0) {
                box.setVisibility(8);
            }
            if (overlay.getVisibility() == 0) {
                overlay.setVisibility(8);
            }
        }
    }

    /**
     * Subclasses must call this; it ends by running updateSelection and updateZoomVisibility,
     * which dispatch to any subclass overrides.
     */
    @CallSuper
    public void bindMedia(MediaItem item) {
        Integer valueOf = item.id;
        this.itemView.setTag(valueOf);

        // The favorite marker shows only for favorites that are neither isPrivate nor isRecycled;
        // a private favorite, for example, stays hidden.
        boolean showFavorite = item.favorite && !item.isPrivate && !item.isRecycled;
        ImageView view = this.favoriteIcon;
        if (showFavorite) {
            if (view.getVisibility() != 0) {
                view.setVisibility(0);
            }
        } else if (view.getVisibility() == 0) {
            view.setVisibility(8);
        }

        ItemSelectionAdapter adapter = (ItemSelectionAdapter) holdListener;
        BaseMediaFragment fragment = adapter.target;
        // Stays 0 when the fragment has no layout manager, which sends the load to the cropped
        // branch below.
        int spanCount = 0;
        switch (adapter.kind) {
            case 0: {
                GridLayoutManager layoutManager = fragment.layoutManager;
                if (layoutManager != null) {
                    spanCount = layoutManager.getSpanCount();
                }
                break;
            }
            default: {
                BaseMediaFragment selectFragment = (DetailSelectFragment) fragment;
                int selectMode = DetailSelectFragment.DEFAULT_POSITION;
                GridLayoutManager layoutManager = selectFragment.layoutManager;
                if (layoutManager != null) {
                    spanCount = layoutManager.getSpanCount();
                }
                break;
            }
        }

        String svalueOf = String.valueOf(item.id);
        // The id doubles as the thumbnail's transition name, matching the itemView tag.
        thumbnail.setTransitionName(svalueOf);
        Drawable drawable = adapter.getPlaceholder();
        Priority priority = Priority.IMMEDIATE;

        ImageLoadListener listener = loadListener;
        RequestBuilder requestBuilder2 = glide;
        // With two columns the whole image is fitted into the tile; any other count, including 0,
        // center-crops it.
        if (spanCount == 2) {
            thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);

            RequestBuilder options = (RequestBuilder) requestBuilder2.load(item.getUri()).dontAnimate();

            int height1 = Resources.getSystem().getDisplayMetrics().heightPixels;
            int width1 = Resources.getSystem().getDisplayMetrics().widthPixels;
            // The override size is half the screen's short side by half its long side, whatever
            // the orientation; a 1080 by 2400 screen gives 540 by 1200 pixels.
            int minSide = (width1 <= height1 ? width1 : height1) / 2;
            int height2 = Resources.getSystem().getDisplayMetrics().heightPixels;
            int width2 = Resources.getSystem().getDisplayMetrics().widthPixels;
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) options.override(minSide, (width2 >= height2 ? width2 : height2) / 2)).listener(listener)
                    .placeholder(drawable)).priority(priority)).into(thumbnail);
        } else {
            // There is no override here, so Glide sizes the request to the thumbnail view.
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestBuilder2.load(item.getUri()).dontAnimate()).placeholder(drawable))
                    .priority(priority)).listener(listener).into(thumbnail);
        }
        // Selection and zoom state are refreshed on every bind, because a recycled holder still
        // shows the previous item's state.
        updateSelection(item);
        updateZoomVisibility();
    }

    /**
     * Shows the zoom icon when a kind 0 adapter's fragment allows selection, and always for any
     * other kind; otherwise the icon is set to gone (8).
     */
    public void updateZoomVisibility() {
        ItemSelectionAdapter adapter = (ItemSelectionAdapter) holdListener;
        boolean selectionAllowed;
        switch (adapter.kind) {
            case 0:
                selectionAllowed = adapter.target.isSelectionAllowed();
                break;
            default:
                selectionAllowed = true;
                break;
        }

        View view = zoomIcon;
        if (selectionAllowed) {
            if (view.getVisibility() != 0) {
                view.setVisibility(0);
            }
        } else if (view.getVisibility() == 0) {
            view.setVisibility(8);
        }
    }
}
