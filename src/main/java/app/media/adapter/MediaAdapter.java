/*
 * Feeds the gallery grid from a list of display items, mapping each item to a view type, a holder
 * and a stable id, and binding photo, video and native-ad rows. Lists arrive through submitList:
 * on API level 29 they are copied into the adapter's own list and the whole grid is redrawn, and
 * on other levels an AsyncListDiffer computes the changes. getCurrentList, getItem and
 * getItemCount read whichever source is in use. Holders are taken from an optional view prefetcher
 * cache before any inflation, and the holder listener supplies the Glide request used to preload
 * thumbnails.
 */
package app.media.adapter;

import app.ads.callbacks.HolderListener;
import app.album.AbstractMediaItem;
import app.album.DisplayItem;
import app.album.ImageItem;
import app.album.MediaItem;
import app.album.MediaItem2;
import app.album.VideoItem;
import app.gallery.fragment.BaseMediaFragment;
import app.gallery.fragment.DiffListener;
import adlisteners.AdListenerBase;
import app.ui.ItemSelectionAdapter;
import app.viewholder.AdViewHolder;
import app.viewholder.MediaViewHolder;
import app.viewholder.PhotoViewHolder;
import app.viewholder.VideoViewHolder;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.d_2;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;
import gallery.scroll.AdapterViewHolder;
import gallery.scroll.RecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import ui.recycler.CachedView;
import ui.recycler.PrefetchOwner;
import ui.recycler.ViewPrefetcher;

import util.AppHelper;
import util.ThemeHelper;

public abstract class MediaAdapter extends RecyclerAdapter implements ListPreloader.PreloadModelProvider, PrefetchOwner {

    public final LayoutInflater inflater;
    public final DiffListener differListener;
    public final HolderListener holderListener;

    /**
     * Backing list used only on API level 29, where submitList fills it and getCurrentList returns
     * it; on other levels it stays empty.
     */
    public final ArrayList list = new ArrayList();
    /**
     * Ad listeners for native-ad rows; binding uses only the first entry, and ad rows show no ad
     * while the list is empty.
     */
    public final ArrayList adItems = new ArrayList();

    public final AsyncListDiffer differ;
    /**
     * Set on attach and cleared on detach, so it is null whenever the adapter is not attached to a
     * RecyclerView.
     */
    public RecyclerView recyclerView;
    /**
     * Optional; while it is null, onCreateViewHolder inflates every holder directly through
     * createHolder.
     */
    public ViewPrefetcher prefetcher;

    public boolean hasMore = true;
    /** Cell side in pixels, set by the fragment when its column count changes. */
    public int itemSize;
    public int layoutMode;

    public final RequestBuilder requestManager;

    public MediaAdapter(LayoutInflater layoutInflater, DiffListener differListener, HolderListener holderListener) {
        m0_2.i(differListener, "differListener");
        m0_2.i(holderListener, "holderListener");
        this.inflater = layoutInflater;
        this.differListener = differListener;
        this.holderListener = holderListener;
        AsyncListDiffer listDiffer = new AsyncListDiffer(this, new DisplayItemDiff());
        this.differ = listDiffer;
        // On API level 29 the differ listener is not registered, because submitList there bypasses
        // the differ and handles the fragment's detail state itself.
        if (Build.VERSION.SDK_INT != 29) {
            listDiffer.addListListener(differListener);
        }
        // The holder listener must be an ItemSelectionAdapter or this cast throws; its request
        // builder becomes the template that every preload request clones.
        this.requestManager = ((ItemSelectionAdapter) holderListener).getRequestBuilder();
    }

    @Override
    public final int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public final long getItemId(int i) {
        DisplayItem item = getItem(i);
        // Media items use their own id and other AbstractMediaItem rows use the id of their cover.
        // Anything else gets -1, including a row with no cover or an out-of-range position where
        // getItem returns null.
        return item instanceof MediaItem ? ((MediaItem) item).id :
                item instanceof AbstractMediaItem && ((AbstractMediaItem) item).cover != null ? ((AbstractMediaItem) item).cover.id : -1;
    }

    @Override
    public int getItemViewType(int i) {
        // Images get type 6, or 7 when the target's fast scroll is on, and videos get 5, or 8 with
        // fast scroll. MediaItem2 rows get 4, and everything else gets 0, which createHolder
        // passes to createExtraHolder. For example, an image with fast scroll enabled gets 7 and
        // is inflated with the small-icon image layout.
        DisplayItem item = getItem(i);
        if (item instanceof ImageItem) {
            return ((ItemSelectionAdapter) this.holderListener).target.isFastScrollEnabled() ? 7 : 6;
        }
        if (item instanceof VideoItem) {
            return ((ItemSelectionAdapter) this.holderListener).target.isFastScrollEnabled() ? 8 : 5;
        }
        if (item instanceof MediaItem2) {
            return 4;
        }
        return 0;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        m0_2.i(recyclerView, "recyclerView");
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i) {
        DisplayItem item = getItem(i);
        // Positions outside the current list give null, and such a holder is left unbound.
        if (item == null) {
            return;
        }
        // Only two pairings bind: a media holder with a media item, and an ad holder with a
        // MediaItem2. Any other pairing returns without touching the holder.
        if ((adapterViewHolder instanceof MediaViewHolder) && (item instanceof MediaItem)) {
            ((MediaViewHolder) adapterViewHolder).bindMedia((MediaItem) item);
            return;
        } else if (!(adapterViewHolder instanceof AdViewHolder) || !(item instanceof MediaItem2)) {
            return;
        }
        AdViewHolder adViewHolder = (AdViewHolder) adapterViewHolder;
        ArrayList ads = this.adItems;
        AdListenerBase adListenerBase = !ads.isEmpty() ? (AdListenerBase) ads.get(0) : null;
        if (adListenerBase != null) {
            View view = adViewHolder.itemView;
            Context context = view.getContext();
            m0_2.h(context, "itemView.context");
            // Text is opaque white (-1) on the dark theme and opaque black (-16777216) otherwise;
            // the body uses the same colour at about half alpha.
            boolean isDarkTheme = ThemeHelper.getInstance(context).isDarkTheme();
            int textColor = isDarkTheme ? -1 : -16777216;
            adViewHolder.headlineView.setTextColor(textColor);
            adViewHolder.callToActionView.setTextColor(textColor);
            adViewHolder.bodyView.setTextColor(Color.parseColor(isDarkTheme ? "#7FFFFFFF" : "#7F000000"));
            ViewGroup nativeAdView = adViewHolder.nativeView;
            ViewGroup.LayoutParams layoutParams = nativeAdView.getLayoutParams();
            // Both the ad view and its container go back to wrap-content height (-2) and alpha 1,
            // replacing whatever size and opacity a reused holder carried.
            if (layoutParams != null) {
                layoutParams.height = -2;
            }
            nativeAdView.setAlpha(1.0f);
            View container = adViewHolder.nativeContainer;
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            if (containerParams != null) {
                containerParams.height = -2;
            }
            container.setAlpha(1.0f);
            Context adContext = nativeAdView.getContext();
            m0_2.h(adContext, "mNativeAdView.context");
            Application application = (Application) adContext.getApplicationContext();
            // The ad is shown only when the application context exists and the helper has at least
            // one native ad source; the helper gets a fresh list iterator, so it walks the sources
            // from the start.
            if (application != null) {
                AdsHelper adsHelper = AppHelper.getAdsHelper(application);
                adsHelper.getClass();
                ArrayList adSources = adsHelper.nativeAdSources;
                if (!adSources.isEmpty()) {
                    adsHelper.showNativeAd(adSources.listIterator(), adListenerBase, nativeAdView);
                }
            }
        }
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        AdapterViewHolder adapterViewHolder;
        m0_2.i(recyclerView, "parent");
        ViewPrefetcher viewPrefetcher = this.prefetcher;
        if (viewPrefetcher != null) {
            // Warm-up runs once, on the first holder request after the prefetcher is set. The flag
            // is cleared before warming so the warm-up is not repeated.
            if (viewPrefetcher.needsInit) {
                viewPrefetcher.needsInit = false;
                viewPrefetcher.warmUp(recyclerView);
            }
            // A cached view of the requested type is returned as is. When the cache has no entry
            // for the type or yields no view, the prefetcher's owner inflates a new holder.
            CachedView cachedView = (CachedView) viewPrefetcher.cache.get(i);
            if (cachedView != null) {
                Object takeView = cachedView.takeView();
                if (takeView != null) {
                    return (AdapterViewHolder) takeView;
                }
            }
            adapterViewHolder = ((MediaAdapter) viewPrefetcher.owner).createHolder(recyclerView, i);
        } else {
            adapterViewHolder = createHolder(recyclerView, i);
        }
        return adapterViewHolder;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        m0_2.i(recyclerView, "recyclerView");
        this.recyclerView = null;
    }

    public final AdapterViewHolder createHolder(RecyclerView recyclerView, int i) {
        m0_2.i(recyclerView, "parent");
        HolderListener holderListener = this.holderListener;
        LayoutInflater layoutInflater = this.inflater;
        // Types 4, 5, 6, 7 and 8 map to the ad, video, image, small-icon image and small-icon
        // video layouts; any other type goes to createExtraHolder. Views are inflated without
        // attaching to the parent, because RecyclerView attaches them itself.
        return i != 4 ? i != 5 ? i != 6 ? i != 7 ? i != 8 ? createExtraHolder(recyclerView, i) :
                new VideoViewHolder(layoutInflater.inflate(R.layout.holder_media_item_video_with_small_icon, recyclerView, false), holderListener) :
                new PhotoViewHolder(layoutInflater.inflate(R.layout.holder_media_item_image_with_small_icon, recyclerView, false), holderListener) :
                new PhotoViewHolder(layoutInflater.inflate(R.layout.holder_media_item_image, recyclerView, false), holderListener) :
                new VideoViewHolder(layoutInflater.inflate(R.layout.holder_media_item_video, recyclerView, false), holderListener) :
                new AdViewHolder(layoutInflater.inflate(R.layout.holder_native_item, recyclerView, false));
    }

    /**
     * Rows of a type the subclass did not make itself; the lists use no other types.
     */
    public AdapterViewHolder createExtraHolder(RecyclerView recyclerView, int viewType) {
        // Type 0, which getItemViewType returns for unrecognised items, ends here unless a
        // subclass overrides this method.
        throw new IllegalArgumentException("view type " + viewType);
    }

    public final int indexOfMediaItem(MediaItem mediaItem) {
        m0_2.i(mediaItem, "mediaItem");
        int size = getCurrentList().size();
        // Linear scan that compares ids only, so a different instance with an equal id matches;
        // the first match wins and -1 means absent. For a list [header, photo id 7, photo id 9]
        // and an item with id 9, the result is 2.
        for (int i = 0; i < size; i++) {
            DisplayItem displayItem = (DisplayItem) getCurrentList().get(i);
            if ((displayItem instanceof MediaItem) && mediaItem.id == ((MediaItem) displayItem).id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Glide preloads the thumbnail of the media item at a position; other rows preload nothing.
     */
    @Override
    public final List getPreloadItems(int position) {
        DisplayItem item = getItem(position);
        return item instanceof MediaItem ? Collections.singletonList(item) : Collections.emptyList();
    }

    @Override
    public final RequestBuilder getPreloadRequestBuilder(Object item) {
        // The shared builder is cloned before load so that each preload gets its own request. The
        // cast holds because getPreloadItems returns only media items.
        return this.requestManager.clone().load(((MediaItem) item).getUri());
    }

    public final List getCurrentList() {
        // Must agree with submitList and the constructor: on API level 29 the adapter's own list
        // is the source, and on other levels it is the differ's current list.
        if (Build.VERSION.SDK_INT == 29) {
            return this.list;
        }
        List currentList = this.differ.getCurrentList();
        m0_2.h(currentList, "mDiffer.currentList");
        return currentList;
    }

    public final DisplayItem getItem(int i) {
        // Out-of-range indices, negative ones included, return null instead of throwing;
        // getItemId, getItemViewType and onBindViewHolder rely on this.
        if (i < 0 || i >= getCurrentList().size()) {
            return null;
        }
        return (DisplayItem) getCurrentList().get(i);
    }

    public final void notifyAllChanged() {
        // Marks every current row as changed without any structural change, so the holders rebind
        // in place.
        notifyItemRangeChanged(0, getItemCount());
    }

    public final void submitList(List list) {
        // On API level 29 the new list is copied in synchronously, a null list leaves the grid
        // empty, and the whole grid is redrawn without diffing.
        if (Build.VERSION.SDK_INT == 29) {
            List currentList = getCurrentList();
            ArrayList items = this.list;
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
            DiffListener diffListener = this.differListener;
            diffListener.getClass();
            BaseMediaFragment baseMediaFragment = diffListener.fragment;
            m0_2.i(baseMediaFragment, "this$0");
            m0_2.i(currentList, "<anonymous parameter 0>");
            // The differ listener is not registered on this level, so the fragment's detail state
            // is handled here: while the fragment is in detail, saveItemToStore is called with
            // null.
            if (baseMediaFragment.inDetail) {
                baseMediaFragment.saveItemToStore(null);
                return;
            }
            return;
        }
        // On other levels the differ compares the old and new lists in the background, dispatches
        // the changes, and runs the given callback once the new list is committed.
        this.differ.submitList(list, new d_2(18, this));
    }
}
