/*
 * Extends MediaAdapter with three extra row kinds: timeline group titles, a counts header and an
 * add-more row, given view types 1, 2 and 19; every other item is left to the base adapter.
 * onCreateViewHolder builds a holder for each type. onBindViewHolder fills in titles and header
 * text and sets each title checkbox from a fragment's grouped selections. The header and tips
 * callbacks kept here are read by ClickDispatcher.
 */
package app.gallery.ui4;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import java.util.List;

import app.album.AddMoreItem;
import app.album.DisplayItem;
import app.album.HeaderItem;
import app.album.MediaItem;
import app.album.TimeLineGroupItem;

import app.ads.callbacks.HolderListener;

import app.gallery.fragment.BaseMediaFragment;
import app.gallery.fragment.DiffListener;

import app.media.adapter.MediaAdapter;

import app.select.DetailSelectFragment;

import app.album4.PhotosFragment;

import app.clean.CleanMediaFragment;

import app.ui.ItemSelectionAdapter;

import kotlin.jvm.functions.Function0;

import listeners.CheckDayListener;
import app.ui.callback.FragmentCallback;

public final class MediaListAdapter extends MediaAdapter {
    public final CheckDayListener checkDayListener;
    public final HolderListener holderListener2;
    public final FragmentCallback headerClickListener;
    public final LayoutInflater inflater2;
    public final Function0 tipsClickListener;

    /**
     * itemSelectionAdapter serves as checkDayListener, and holderListener is read back as an
     * ItemSelectionAdapter in onBindViewHolder, so both must be that type at run time.
     */
    public MediaListAdapter(LayoutInflater layoutInflater, ItemSelectionAdapter itemSelectionAdapter, DiffListener diffListener, HolderListener holderListener, FragmentCallback fragmentCallback, Function0 initializer) {
        super(layoutInflater, diffListener, holderListener);
        m0_2.i(itemSelectionAdapter, "mCheckDayListener");
        m0_2.i(diffListener, "differListener");
        m0_2.i(holderListener, "holderListener");
        this.inflater2 = layoutInflater;
        this.checkDayListener = itemSelectionAdapter;
        this.holderListener2 = holderListener;
        // Unlike the three arguments above, fragmentCallback and initializer are not passed to
        // m0_2.i; ClickDispatcher treats either being null as no action.
        this.headerClickListener = fragmentCallback;
        this.tipsClickListener = initializer;
    }

    /**
     * Scans the current list from the top and returns the index of the first TimeLineGroupItem
     * whose group key, computed with that group's own timeline type, m0_2.c accepts against the
     * media item's key for the same type. Returns -1 when none does. For example, in [header,
     * group A, media, group B] a media item keyed like B gives 3. The size is read once, before
     * the loop.
     */
    public final int findGroupIndex(MediaItem mediaItem) {
        int size = getCurrentList().size();
        for (int i = 0; i < size; i++) {
            DisplayItem displayItem = (DisplayItem) getCurrentList().get(i);
            if (displayItem instanceof TimeLineGroupItem) {
                int type = ((TimeLineGroupItem) displayItem).timeLineType;
                if (m0_2.c(displayItem.getGroupKey(type), mediaItem.getGroupKey(type))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Types 1, 2 and 19 must agree with the branches of onCreateViewHolder; anything else is left
     * to MediaAdapter.
     */
    @Override
    public final int getItemViewType(int i) {
        DisplayItem item = getItem(i);
        if (item instanceof TimeLineGroupItem) {
            return 1;
        }
        if (item instanceof HeaderItem) {
            return 2;
        }
        if (item instanceof AddMoreItem) {
            return 19;
        }
        return super.getItemViewType(i);
    }

    @Override
    public final void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i) {
        DisplayItem item = getItem(i);
        // Both the holder and the item must match; a mismatched pair falls through to the base
        // binding at the end.
        if ((adapterViewHolder instanceof TimeLineTitleViewHolder) && (item instanceof TimeLineGroupItem)) {
            TimeLineTitleViewHolder timeLineTitleViewHolder = (TimeLineTitleViewHolder) adapterViewHolder;
            TimeLineGroupItem timeLineGroupItem = (TimeLineGroupItem) item;
            m0_2.i(timeLineGroupItem, "groupItem");
            int type = timeLineGroupItem.timeLineType;
            TextView textView = timeLineTitleViewHolder.titleView;
            // Timeline type 0 shows the year title and 1 the month title. Any other value shows a
            // day title, where today and yesterday take precedence over dayTitle.
            if (type != 0) {
                if (type != 1) {
                    if (timeLineGroupItem.isToday) {
                        textView.setText(R.string.fenvaro_browser_event_today);
                    } else if (timeLineGroupItem.isYesterday) {
                        textView.setText(R.string.fenvaro_browser_time_yesterday);
                    } else {
                        textView.setText(timeLineGroupItem.dayTitle);
                    }
                } else {
                    textView.setText(timeLineGroupItem.monthTitle);
                }
            } else {
                textView.setText(timeLineGroupItem.yearTitle);
            }
            MediaListAdapter mediaListAdapter = timeLineTitleViewHolder.adapter;
            HolderListener holderListener = mediaListAdapter.holderListener2;
            int kind = ((ItemSelectionAdapter) holderListener).kind;
            BaseMediaFragment baseMediaFragment = ((ItemSelectionAdapter) holderListener).target;
            boolean showCheckBox;
            // Kind 0 shows the checkbox only when the fragment reports that it is a selection
            // fragment. Any other kind always shows it, after casting the target to
            // DetailSelectFragment, which throws if it is some other fragment.
            switch (kind) {
                case 0:
                    showCheckBox = baseMediaFragment.isSelectionFragment();
                    break;
                default:
                    ((DetailSelectFragment) baseMediaFragment).getClass();
                    showCheckBox = true;
                    break;
            }
            View view = timeLineTitleViewHolder.checkBox;
            if (showCheckBox) {
                boolean allSelected = true;
                ItemSelectionAdapter itemSelectionAdapter = (ItemSelectionAdapter) mediaListAdapter.checkDayListener;
                int selectionKind = itemSelectionAdapter.kind;
                BaseMediaFragment targetFragment = itemSelectionAdapter.target;
                // The box is marked selected only when the fragment's groupedItems holds a list
                // for this group's key whose size equals the group's count. With count 5, a list
                // of 5 marks it, while 4 items or no entry clears it. Kind 0 expects a
                // PhotosFragment and any other kind a CleanMediaFragment, or the cast throws.
                switch (selectionKind) {
                    case 0:
                        {
                            PhotosFragment photosFragment = (PhotosFragment) targetFragment;
                            String key = timeLineGroupItem.getGroupKey(photosFragment.timelineType);
                            List list = (List) photosFragment.groupedItems.get(key);
                            if (list != null && list.size() == timeLineGroupItem.count) {
                                break;
                            }
                            allSelected = false;
                            break;
                        }
                    default:
                        {
                            CleanMediaFragment cleanMediaFragment = (CleanMediaFragment) targetFragment;
                            String key = timeLineGroupItem.getGroupKey(cleanMediaFragment.timeLineType);
                            List list = (List) cleanMediaFragment.groupedItems.get(key);
                            if (list != null && list.size() == timeLineGroupItem.count) {
                                break;
                            }
                            allSelected = false;
                            break;
                        }
                }
                view.setSelected(allSelected);
                // 0 is View.VISIBLE; in the else branch 8 is View.GONE, so the box takes no space.
                view.setVisibility(0);
            } else {
                view.setVisibility(8);
            }
        } else if ((adapterViewHolder instanceof HeaderViewHolder) && (item instanceof HeaderItem)) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) adapterViewHolder;
            HeaderItem headerItem = (HeaderItem) item;
            m0_2.i(headerItem, "header");
            TextView countView = headerViewHolder.countView;
            // The header text formats mediaCount and albumCount into one string, and the search
            // button is visible only when showSearch is set.
            countView.setText(countView.getContext().getString(R.string.cgallery_album_tips_home, Integer.valueOf(headerItem.mediaCount), Integer.valueOf(headerItem.albumCount)));
            headerViewHolder.searchButton.setVisibility(headerItem.showSearch ? 0 : 8);
        } else {
            super.onBindViewHolder(adapterViewHolder, i);
        }
    }

    @Override
    public final AdapterViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        m0_2.i(recyclerView, "parent");
        // Each layout is inflated without attaching to the parent, because RecyclerView attaches
        // holder views itself.
        if (i == 1) {
            View titleItemView = this.inflater2.inflate(R.layout.photos_item_time_line_title, recyclerView, false);
            m0_2.h(titleItemView, "layoutInflater.inflate(\n…  false\n                )");
            return new TimeLineTitleViewHolder(this, titleItemView);
        } else if (i == 2) {
            View headerItemView = this.inflater2.inflate(R.layout.cgallery_header_image_search, recyclerView, false);
            m0_2.h(headerItemView, "layoutInflater.inflate(\n…lse\n                    )");
            return new HeaderViewHolder(this, headerItemView);
        } else if (i != 19) {
            return super.onCreateViewHolder(recyclerView, i);
        } else {
            // The add-more holder gets this adapter, so its click runs tipsClickListener through
            // ClickDispatcher kind 0.
            View addMoreItemView = this.inflater2.inflate(R.layout.holder_add_more_item, recyclerView, false);
            m0_2.h(addMoreItemView, "layoutInflater.inflate(\n…lse\n                    )");
            return new AddMoreViewHolder(this, addMoreItemView);
        }
    }
}
