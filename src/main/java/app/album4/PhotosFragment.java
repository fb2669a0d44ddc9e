/*
 * Shows media in a time-grouped grid with a floating scroll bar, and keeps groupedItems, a map
 * from group key to media items, in step with the selection. setupViews registers dataObserver on
 * the view model's uiState and selectionObserver on TimelineTypeStore.type with observeForever,
 * and removeObservers must undo both. A new list flows from dataObserver into the adapter, the
 * counts and the scroll bar. A new timeline type flows through selectionObserver into timelineType
 * and then into refreshData. The column count and the timeline type are kept in SecurePrefs.
 */
package app.album4;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.k1_2;
import kotlin.Lazy;
import androidx.lifecycle.y0_2;

import app.album.DisplayItem;
import app.album.MediaItem;
import app.billing.MediaRepository;
import app.billing.flows.FeedMergeJob;
import app.billing.flows.MediaViewModel;
import app.billing.flows.PositionLookupTask;
import app.event.MediaItemSelectEvent;
import app.gallery.fragment.DiffListener;
import app.gallery.ui4.MediaListAdapter;
import app.media.adapter.MediaAdapter;
import app.security.SecurePrefs;
import app.ui.ItemSelectionAdapter;


import com.google.android.gms.internal.play_billing.m0_2;

import gallery.actions.BaseControlMediaFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import media.MediaListChange;

import kotlin.jvm.internal.Reflection;

import timeline.TimelineTypeStore;

import androidx.lifecycle.ViewModelKt;

/**
 * Фрагмент фотографий с группировкой по времени и плавающим скролл-баром.
 */
public class PhotosFragment extends BaseControlMediaFragment {
    public static final int STATE_VERSION = 0;

    /**
     * Filled from each MediaListChange by dataObserver; isAllSelected compares the selection size
     * against imageCount plus videoCount.
     */
    public int imageCount;
    public int videoCount;

    /**
     * Key for grouping items and the type passed to FeedMergeJob; starts at 2, is replaced from
     * prefs in attachCallback, and is replaced again by selectionObserver whenever the store
     * changes.
     */
    public int timelineType = 2;

    /**
     * The creation-extras lambda calls requireActivity, so it must run while the fragment is
     * attached to an activity.
     */
    public final Lazy viewModel = com.bumptech.glide.d_2.o(this, Reflection.getOrCreateKotlinClass(MediaRepository.class), new k1_2(9, this),
            () -> requireActivity().getDefaultViewModelCreationExtras(), new k1_2(10, this));

    /**
     * Keys are computed with the current timelineType; the LinkedHashMap keeps keys in
     * first-insertion order.
     */
    public final LinkedHashMap groupedItems = new LinkedHashMap();     // группировка по группам

    /**
     * Both observers are registered in setupViews and removed in removeObservers; kind 0 handles
     * uiState and kind 1 handles the timeline store.
     */
    public final PhotosObserver dataObserver = new PhotosObserver(this, 0);
    public final PhotosObserver selectionObserver;
    public final ItemSelectionAdapter spanProvider;
    public final ShowFragmentCallback sectionCallback;

    public PhotosFragment() {
        this.selectionObserver = new PhotosObserver(this, 1);
        this.spanProvider = new ItemSelectionAdapter(this, 0);
        this.sectionCallback = new ShowFragmentCallback(this);
    }

    /**
     * Fallback for attachCallback when "key-time-line-type" is not stored, so overriding it
     * changes the starting timeline type.
     */
    public int defaultTimelineType() {
        return 2;
    }

    public void onDataLoaded(MediaListChange data) {
        m0_2.i(data, "data");
    }

    @Override
    public final void sendSelectModeEvent(boolean selectMode) {
        super.sendSelectModeEvent(selectMode);
        // Leaving select mode drops all groupings; entering it keeps them.
        if (!selectMode) {
            this.groupedItems.clear();
        }
    }

    @Override
    public int getLayoutMode() {
        return 1;
    }

    @Override
    public int getLayoutResId() {
        return gallery.photomanager.photogallery.hidepictures.R.layout.fragment_photos;
    }

    @Override
    public final MediaAdapter createAdapter() {
        LayoutInflater inflater = this.getMLayoutInflater();
        if (inflater == null) {
            m0_2.v("mLayoutInflater");
        }

        // Besides this fragment's own callbacks, the adapter receives the inherited scrollListener
        // and itemSelectionAdapter.
        ItemSelectionAdapter spanProvider = this.spanProvider;
        DiffListener scrollListener = this.scrollListener;
        ItemSelectionAdapter sharedElementCallback = this.itemSelectionAdapter;
        ShowFragmentCallback sectionCallback = this.sectionCallback;
        y0_2 itemCallback = new y0_2(6, this);
        return new MediaListAdapter(inflater, spanProvider, scrollListener, sharedElementCallback, sectionCallback, itemCallback);
    }

    @Override
    public int getDefaultColumnCount() {
        Context context = this.getContext();
        int spans = 0;
        if (context != null) {
            spans = SecurePrefs.Companion.getInstance(context).defaultPrefs.getInt("key_photos_span_count", 0);
        }
        // A missing key, a stored 0 or a missing context all lead to 4 columns; any other stored
        // value, e.g. 3 saved by onColumnCountChanged, is returned as is.
        if (spans == 0) {
            super.getDefaultColumnCount();
            spans = 4;
        }
        return spans;
    }

    @Override
    public final void attachCallback(Context context) {
        m0_2.i(context, "context");
        super.attachCallback(context);
        SecurePrefs prefs = SecurePrefs.Companion.getInstance(context);
        // Runs on attach, before onViewReady publishes the value to TimelineTypeStore.
        this.timelineType = prefs.defaultPrefs.getInt("key-time-line-type", this.defaultTimelineType());
    }

    @Override
    public final boolean isAllSelected() {
        // Needs a nonempty selection equal to the total count: 3 images and 2 videos with 5
        // selected gives true, while 0 selected out of 0 items gives false.
        return this.selectedItems.size() == this.imageCount + this.videoCount &&
            this.selectedItems.size() != 0;
    }

    @Override
    public final void onBeforeFirstLayout() {
        this.groupedItems.clear();
    }

    @Override
    public final void onSelectionCleared() {
        this.groupedItems.clear();
    }

    @Override
    public final void onSelectionLoaded() {
        // Rebuilds the map from scratch over every MediaItem in the adapter's current list; other
        // DisplayItem kinds and items whose key is null are skipped, and items keep list order
        // within each group.
        LinkedHashMap groups = this.groupedItems;
        groups.clear();
        for (DisplayItem item : (List<DisplayItem>) this.getAdapter().getCurrentList()) {
            if (item instanceof MediaItem) {
                String key = ((MediaItem) item).getGroupKey(this.timelineType);
                if (key != null) {
                    List<MediaItem> groupKey = (List<MediaItem>) groups.get(key);
                    List<MediaItem> list = groupKey;
                    if (groupKey == null) {
                        list = new ArrayList<MediaItem>();
                        groups.put(key, list);
                    }
                    list.add((MediaItem) item);
                }
            }
        }
    }

    @Override
    public final void onViewReadyAfterLayout() {
        // Replays each selected item as an add event with silent set, so groupedItems matches the
        // selection without one notifyItemChanged per item.
        for (MediaItem mediaItem : (ArrayList<MediaItem>) selectedItems) {
            this.updateSelection(new MediaItemSelectEvent(0, mediaItem), true);
        }
    }

    @Override
    public void onViewReady(View view) {
        m0_2.i(view, "view");
        super.onViewReady(view);
        // Setting the store dispatches to its observers, so selectionObserver, once registered by
        // setupViews, calls refreshData with this type.
        TimelineTypeStore.type.setValue(this.timelineType);
    }

    @Override
    public final void saveItemToStore(MediaItem mediaItem) {
        MediaViewModel vm = this.getMediaViewModel();
        boolean selectMode = inSelectMode;
        // Starts a PositionLookupTask in the view model's scope with the item and whether select
        // mode was on at the time of the call.
        k3.h_2.l(ViewModelKt.getViewModelScope(vm), null, new PositionLookupTask(vm, 1, mediaItem, selectMode, null), 3);
        inDetail = true;
    }

    @Override
    public final void storeSelectedIndex(int index) {
    }

    @Override
    public final void removeObservers() {
        // observeForever registrations are not removed by the lifecycle, so skipping this keeps
        // both observers receiving updates and holding this fragment.
        this.getMediaViewModel().uiState.removeObserver(dataObserver);
        TimelineTypeStore.type.removeObserver(selectionObserver);
    }

    @Override
    public final void onColumnCountChanged(int count) {
        Context ctx = this.getContext();
        if (ctx != null) {
            SecurePrefs prefs = SecurePrefs.Companion.getInstance(ctx);
            SharedPreferences.Editor editor;

            // apply writes in the background, and the value becomes what getDefaultColumnCount
            // reads next time; without a context nothing is saved.
            editor = prefs.defaultPrefs.edit();
            editor.putInt("key_photos_span_count", count);
            editor.apply();
        }
    }

    @Override
    public final boolean isFloatingScrollBar() {
        return true;
    }

    @Override
    public void refreshData() {
        MediaViewModel vm = this.getMediaViewModel();
        int lastTimelineType = this.timelineType;
        // Reloads the feed for the current timelineType in the view model's scope.
        k3.h_2.l(ViewModelKt.getViewModelScope(vm),
            null, new FeedMergeJob(vm,
                false, true,
                lastTimelineType, null), 3);
    }

    @Override
    public final void onSelectedChangedEvent(MediaItemSelectEvent event) {
        m0_2.i(event, "event");
        // The base class handles the event first; then the group map is updated with notification
        // enabled.
        super.onSelectedChangedEvent(event);
        this.updateSelection(event, false);
    }

    @Override
    public final void setupViews() {
        this.getMediaViewModel().uiState.observeForever(dataObserver);
        TimelineTypeStore.type.observeForever(selectionObserver);
    }

    public final void updateSelection(MediaItemSelectEvent event, boolean silent) {
        boolean changed = false;
        MediaItem mediaItem = event.mediaItem;
        // event.position is used as the action: 0 adds the item to its group and 1 removes it. A
        // null key means the item has no group, and nothing changes.
        String groupKey = mediaItem.getGroupKey(this.timelineType);
        boolean notify;
        if (groupKey != null) {
            LinkedHashMap groups = this.groupedItems;
            List groupList = (List) groups.get(groupKey);
            int action = event.position;
            // With no list yet for the key, only an add creates one, e.g. adding item A under key
            // K gives K -> [A]; a remove is ignored.
            if (groupList == null) {
                if (action == 0) {
                    groups.put(groupKey, CollectionsKt.mutableListOf(new MediaItem[]{mediaItem}));
                    changed = true;
                }
            } else if (action == 0) {
                // A duplicate add leaves the list unchanged and does not notify.
                if (!groupList.contains(mediaItem)) {
                    groupList.add(mediaItem);
                    changed = true;
                }
            } else if (action == 1) {
                // A remove counts as a change even if the item was not in the list.
                groupList.remove(mediaItem);
                changed = true;
            }

            notify = changed;
        } else {
            notify = false;
        }

        // Only a real change outside silent replays, with a MediaListAdapter in place, refreshes
        // the row that findGroupIndex returns for the item.
        if (notify && !silent && this.getAdapter() instanceof MediaListAdapter) {
            MediaListAdapter ml = (MediaListAdapter) this.getAdapter();
            int groupIndex = ml.findGroupIndex(mediaItem);
            this.getAdapter().notifyItemChanged(groupIndex);
        }
    }
}
