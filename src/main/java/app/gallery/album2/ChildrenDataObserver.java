/*
 * Routes LiveData values to one of several list fragments, chosen by the kind passed to the
 * constructor along with the owner fragment. Each branch casts the owner and the value to the
 * types its kind expects, so pairing a kind with another fragment type fails with a
 * ClassCastException on the first value. Most branches refresh the owner's list, empty state and
 * adapter. The timeline branches also re-select the previously shown event and publish its row
 * data through SharedEvents or StoreHolder. Kinds 0 to 6 have their own branches, and every other
 * kind goes to the TimeExpandFragment branch.
 */
package app.gallery.album2;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.MediaListFragment;
import app.gallery.ui.PhotoGalleryFragment;
import kotlin.collections.EmptyList;
import gallery.cutout.CutoutChildrenFragment;
import media.MediaListChange;
import gallery.fragment.MediaGridFragment;
import app.album.FolderItem;
import app.album.GalleryItem;
import app.album.MediaItem;
import app.album.TimeValue;
import gallery.scroll.AdapterViewHolder;
import gallery.scroll.RecyclerAdapter;
import app.gallery.data.StateHolder;
import ui.timeexpand.TimeExpandFragment;
import app.timeline.MoreEventFragment;
import app.timeline.SharedEvents;
import app.timeline.StoreHolder;
import app.timeline.TimeFragment;
import app.timeline.TimeItemHolder;

import com.fenvaro.photos.gallery.widget.RoundPlayView;
import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ChildrenDataObserver implements Observer {
    /**
     * Fixed at construction; it selects the branch in onChanged and must match the owner's class.
     */
    public final int kind;
    public final Fragment owner;

    public ChildrenDataObserver(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        EmptyList emptyList = EmptyList.INSTANCE;
        int matched = 0;
        switch (this.kind) {
            case 0: {
                AlbumChildFragment albumChildFragment = (AlbumChildFragment) this.owner;
                MediaListChange mediaListChange = (MediaListChange) obj;
                int defaultType = AlbumChildFragment.DEFAULT_TYPE;
                m0_2.i(albumChildFragment, "this$0");
                // The adapter gets mediaListChange.items, while mediaListChange.mediaItems becomes
                // the fragment's items. onListUpdated runs before items is replaced, so its
                // select-all check still compares against the previous items.
                if (mediaListChange != null) {
                    List list = mediaListChange.items;
                    albumChildFragment.onListUpdated(list);
                    albumChildFragment.setNoPhotosVisible(list.isEmpty());
                    albumChildFragment.items = mediaListChange.mediaItems;
                    albumChildFragment.getAdapter().submitList(list);
                    albumChildFragment.updateSubtitle(mediaListChange.imageCount, mediaListChange.videoCount);
                }
                return;
            }
            case 1: {
                PhotoGalleryFragment photoGalleryFragment = (PhotoGalleryFragment) this.owner;
                FolderItem folderItem = (FolderItem) obj;
                int baseFlag = PhotoGalleryFragment.BASE_FLAG;
                m0_2.i(photoGalleryFragment, "this$0");
                m0_2.i(folderItem, "it");
                // A null currentFolder marks the first value, and that first value also triggers
                // refreshData before the folder is stored.
                if (photoGalleryFragment.currentFolder == null) {
                    photoGalleryFragment.refreshData();
                }
                photoGalleryFragment.currentFolder = folderItem;
                // Copies into a new ArrayList so that the fragment's items is a separate list from
                // the folder's own.
                ArrayList arrayList = new ArrayList();
                arrayList.addAll((Collection) folderItem.items);
                photoGalleryFragment.items = arrayList;
                photoGalleryFragment.setNoPhotosVisible(arrayList.isEmpty());
                photoGalleryFragment.getAdapter().submitList(arrayList);
                // The title is replaced only when the folder has one.
                String str = folderItem.title;
                if (str != null) {
                    photoGalleryFragment.getTitleView().setText(str);
                }
                photoGalleryFragment.updateSubtitle(folderItem.imageCount, folderItem.videoCount);
                return;
            }
            case 2: {
                MediaListFragment mediaListFragment = (MediaListFragment) this.owner;
                List mediaList = (List) obj;
                int defaultRows = MediaListFragment.DEFAULT_ROWS;
                m0_2.i(mediaListFragment, "this$0");
                m0_2.i(mediaList, "it");
                mediaListFragment.setNoPhotosVisible(mediaList.isEmpty());
                mediaListFragment.items = mediaList;
                mediaListFragment.getAdapter().submitList(mediaList);
                return;
            }
            case 3: {
                MediaGridFragment mediaGridFragment = (MediaGridFragment) this.owner;
                GalleryItem galleryItem = (GalleryItem) obj;
                int gridMode = MediaGridFragment.GRID_MODE;
                m0_2.i(mediaGridFragment, "this$0");
                m0_2.i(galleryItem, "it");
                // Same first-value rule as kind 1, with pendingRequest as the marker. Here the
                // gallery's list is used as it is, not copied.
                if (mediaGridFragment.pendingRequest == null) {
                    mediaGridFragment.refreshData();
                }
                mediaGridFragment.pendingRequest = galleryItem;
                List galleryItems = galleryItem.items;
                m0_2.i(galleryItems, "<set-?>");
                mediaGridFragment.items = galleryItems;
                mediaGridFragment.setNoPhotosVisible(galleryItems.isEmpty());
                mediaGridFragment.getAdapter().submitList(galleryItems);
                String title = galleryItem.title;
                if (title != null) {
                    mediaGridFragment.getTitleView().setText(title);
                }
                mediaGridFragment.updateSubtitle(galleryItem.imageCount, galleryItem.videoCount);
                return;
            }
            case 4: {
                CutoutChildrenFragment cutoutChildrenFragment = (CutoutChildrenFragment) this.owner;
                List cutoutList = (List) obj;
                int defaultValue = CutoutChildrenFragment.DEFAULT_VALUE;
                m0_2.i(cutoutChildrenFragment, "this$0");
                m0_2.i(cutoutList, "it");
                cutoutChildrenFragment.setNoPhotosVisible(cutoutList.isEmpty());
                cutoutChildrenFragment.getAdapter().submitList(cutoutList);
                // The toolbar title is taken from the first item's bucket name only when no album
                // title was given and the list is non-empty; otherwise the title is left alone.
                if (cutoutChildrenFragment.albumTitle == null) {
                    if (!cutoutList.isEmpty()) {
                        MediaItem firstItem = (MediaItem) cutoutList.get(0);
                        Toolbar toolbar = cutoutChildrenFragment.toolbar;
                        if (toolbar != null) {
                            toolbar.setTitle(firstItem.bucketDisplayName);
                            return;
                        } else {
                            m0_2.v("mToolbar");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            }
            case 5: {
                MoreEventFragment moreEventFragment = (MoreEventFragment) this.owner;
                List eventList = (List) obj;
                int defaultState = MoreEventFragment.DEFAULT_STATE;
                m0_2.i(moreEventFragment, "this$0");
                m0_2.i(eventList, "it");
                // The list is replaced in place and the whole adapter is redrawn before the
                // selection is restored.
                ArrayList timeItems = moreEventFragment.timeItems;
                timeItems.clear();
                Collection collection = (Collection) eventList;
                timeItems.addAll(collection);
                RecyclerAdapter recyclerAdapter = moreEventFragment.adapter;
                if (recyclerAdapter == null) {
                    m0_2.v("adapter");
                    throw null;
                }
                recyclerAdapter.notifyDataSetChanged();
                // Once loaded, the first event with the selected item's type is re-published; for
                // type 4 its period must match too, and with no selected item nothing matches. An
                // empty list while loaded clears the display items and goes back. Before loading,
                // only the list is refreshed.
                if (!collection.isEmpty()) {
                    if (moreEventFragment.loaded) {
                        for (TimeValue timeValue : (List<TimeValue>) eventList) {
                            TimeValue selectedItem = moreEventFragment.selectedItem;
                            if (!(selectedItem != null && timeValue.type == selectedItem.type)
                                    || timeValue.type == 4 && !(selectedItem != null && timeValue.period == selectedItem.period)) {
                                continue;
                            }
                            int indexOf = eventList.indexOf(timeValue);
                            RecyclerView recyclerView = moreEventFragment.recyclerView;
                            if (recyclerView == null) {
                                m0_2.v("mRecyclerView");
                                throw null;
                            }
                            // The row may not be laid out, which leaves no TimeItemHolder. The
                            // event still counts as matched, so the shared values keep their old
                            // contents instead of being cleared.
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(indexOf);
                            if (holder instanceof TimeItemHolder) {
                                TimeItemHolder itemHolder = (TimeItemHolder) holder;
                                SharedEvents.displayItems.setValue(itemHolder.getDisplayItems(timeValue));
                                RoundPlayView playView = itemHolder.playView;
                                SharedEvents.title.setValue(playView.getTvTitle().getText().toString());
                                SharedEvents.showingIndex.setValue(playView.getShowingIndex());
                                SharedEvents.selectedTime.setValue(timeValue);
                                // The subtitle is published only for types other than 0.
                                if (timeValue.type != 0) {
                                    SharedEvents.subtitle.setValue(playView.getTvSubTitle().getText().toString());
                                }
                            }
                            matched = 1;
                            break;
                        }
                        if (matched == 0) {
                            SharedEvents.displayItems.setValue(emptyList);
                        }
                        return;
                    }
                } else if (moreEventFragment.loaded) {
                    SharedEvents.displayItems.setValue(emptyList);
                    ComponentActivity activity = moreEventFragment.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
                return;
            }
            case 6: {
                TimeFragment timeFragment = (TimeFragment) this.owner;
                List timeList = (List) obj;
                int noMode = TimeFragment.NO_MODE;
                m0_2.i(timeFragment, "this$0");
                m0_2.i(timeList, "it");
                // Works like kind 5, except that types 3 and 4 both need a matching period and the
                // search runs only while timeDetailResumed is set.
                ArrayList items = timeFragment.items;
                items.clear();
                Collection collection = (Collection) timeList;
                items.addAll(collection);
                RecyclerAdapter recyclerAdapter = timeFragment.adapter;
                if (recyclerAdapter == null) {
                    m0_2.v("adapter");
                    throw null;
                }
                recyclerAdapter.notifyDataSetChanged();
                if (!collection.isEmpty()) {
                    if (timeFragment.timeDetailResumed) {
                        Iterator iterator = timeList.iterator();
                        // position counts the loop steps, so it equals the list index passed to
                        // findViewHolderForLayoutPosition.
                        int position = 0;
                        while (iterator.hasNext()) {
                            int nextPosition = position + 1;
                            TimeValue timeValue = (TimeValue) iterator.next();
                            TimeValue timeDetail = timeFragment.timeDetail;
                            if (timeDetail != null && timeValue.type == timeDetail.type) {
                                int type = timeValue.type;
                                if (type != 3 && type != 4 || timeDetail != null && timeValue.period == timeDetail.period) {
                                    // When showMore is set, the matched event goes to
                                    // StoreHolder.sharedStore instead of the row's data.
                                    if (timeFragment.showMore) {
                                        StoreHolder.sharedStore.setValue(timeValue);
                                    } else {
                                        RecyclerView.ViewHolder holder = timeFragment.getTimeRecyclerView().findViewHolderForLayoutPosition(position);
                                        if (holder instanceof TimeItemHolder) {
                                            TimeItemHolder itemHolder = (TimeItemHolder) holder;
                                            SharedEvents.displayItems.setValue(itemHolder.getDisplayItems(timeValue));
                                            RoundPlayView playView = itemHolder.playView;
                                            SharedEvents.title.setValue(playView.getTvTitle().getText().toString());
                                            SharedEvents.showingIndex.setValue(playView.getShowingIndex());
                                            SharedEvents.selectedTime.setValue(timeValue);
                                            if (timeValue.type != 0) {
                                                SharedEvents.subtitle.setValue(playView.getTvSubTitle().getText().toString());
                                            }
                                        }
                                    }
                                    matched = 1;
                                    break;
                                }
                            }
                            position = nextPosition;
                        }
                        if (matched == 0) {
                            SharedEvents.displayItems.setValue(emptyList);
                        }
                        return;
                    }
                    // When the detail is not resumed, a task is queued on the recycler view to run
                    // later on the UI thread.
                    timeFragment.getTimeRecyclerView().post(new androidx.activity.d_2(26, timeFragment));
                } else if (timeFragment.timeDetailResumed) {
                    SharedEvents.displayItems.setValue(emptyList);
                }
                return;
            }
            default: {
                TimeExpandFragment timeExpandFragment = (TimeExpandFragment) this.owner;
                TimeValue timeValue = (TimeValue) obj;
                int noType = TimeExpandFragment.NO_TYPE;
                m0_2.i(timeExpandFragment, "this$0");
                m0_2.i(timeValue, "it");
                // Shows the sub-items of the given time value and re-selects the stored index if
                // it still fits. An index past the end, such as 5 with 3 sub-items, posts an empty
                // list to errorState and goes back; a negative index only posts the empty list.
                ArrayList expandItems = timeExpandFragment.items;
                expandItems.clear();
                expandItems.addAll((Collection) timeValue.subItems);
                RecyclerAdapter timeExpandAdapter = timeExpandFragment.timeExpandAdapter;
                if (timeExpandAdapter == null) {
                    m0_2.v("timeExpandAdapter");
                    throw null;
                }
                timeExpandAdapter.notifyDataSetChanged();
                int selectedIndex = timeExpandFragment.selectedIndex;
                if (selectedIndex < 0 || selectedIndex >= expandItems.size()) {
                    StateHolder.errorState.setValue(emptyList);
                    if (timeExpandFragment.selectedIndex >= 0) {
                        ComponentActivity activity = timeExpandFragment.getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.onBackPressed();
                        return;
                    }
                    return;
                }
                timeExpandFragment.selectItem(timeExpandFragment.selectedIndex);
                return;
            }
        }
    }
}
