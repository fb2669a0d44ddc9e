/*
 * Shows the media of one clean category, picked by the key-clean-item argument, from a
 * CleanViewModel, and lets the user select and delete items. setupViews observes the view model's
 * media list and delete progress through two CleanMediaUpdater callbacks, and refreshData starts
 * the scan with the category and time line type. The selection lives in the inherited
 * selectedItems, while groupedItems maps time line group keys to item lists so that a changed
 * selection can refresh the matching group header. onAttach must run before onCreateView, because
 * it creates the themed context, progress dialog and time line type that the later steps use.
 */
package app.clean;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.j1_2;
import androidx.fragment.app.k1_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.e1_2;
import kotlin.Lazy;

import app.album.DisplayItem;
import app.album.MediaItem;
import app.detail3.MultiClickListener;
import app.dialog.ProgressDialog;
import app.event.MediaItemSelectEvent;
import app.gallery.album.AlbumClickHandler;
import app.gallery.fragment.BaseMediaFragment;
import app.gallery.fragment.DiffListener;
import app.gallery.ui.ActionDispatcher;
import app.gallery.ui.MenuClickListener;
import app.gallery.ui4.MediaListAdapter;
import app.loader.CleanViewModel;
import app.media.adapter.MediaAdapter;
import app.security.SecurePrefs;
import ads.AdUtils;
import app.ui.ItemSelectionAdapter;
import app.ui.callback.FragmentCallback;
import util.ThemeHelper;

import com.fenvaro.photos.gallery.simple.widget.SelectTopView;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import kotlin.jvm.internal.Reflection;

import kotlin.collections.CollectionsKt;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lists the media of one clean category, grouped by time line, and deletes the selected items.
 */
public class CleanMediaFragment extends BaseMediaFragment {
    public static final int DEFAULT_TYPE = 0;

    // Clean item type read from the fragment arguments.
    public int cleanItemType;

    public SelectTopView selectTopView;
    public TextView deleteText;
    public Toolbar toolbar;

    /**
     * Set from each MediaListChange by CleanMediaUpdater; their sum is the item count that
     * isAllSelected compares against.
     */
    public int photoCount;
    public int videoCount;

    /**
     * Created in onAttach, then shown, advanced and dismissed by CleanMediaUpdater's progress
     * callback.
     */
    public ProgressDialog progressDialog;
    /**
     * Chosen in onAttach from the dark or light clean style; onCreateView inflates through it.
     */
    public ContextThemeWrapper contextThemeWrapper;

    /**
     * Resolved on the first getValue in getViewModel2; the lambda supplies the activity's default
     * creation extras.
     */
    public final Lazy viewModel = com.bumptech.glide.d_2.o(this, Reflection.getOrCreateKotlinClass(CleanViewModel.class), new k1_2(13, this), () -> requireActivity().getDefaultViewModelCreationExtras(), new k1_2(12, this));

    // Time line grouping type, read from the preferences.
    public int timeLineType = 2;

    // Selected media items grouped by their time line key.
    public final LinkedHashMap groupedItems = new LinkedHashMap<>();

    // Selected media items handed over to the delete request.
    public final ArrayList<MediaItem> updatedMediaItems = new ArrayList<>();

    public final ItemSelectionAdapter itemClickListener = new ItemSelectionAdapter(this, 1);

    // Callback of the select bar.
    public final ActionDispatcher selectCallback = new ActionDispatcher(3, this);

    @Override
    public final int getLayoutMode() {
        return 0;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_clean_media;
    }

    /**
     * Builds the list adapter from this fragment's click, scroll and selection listeners, with a
     * no-op FragmentCallback and a null final argument.
     */
    @Override
    public final MediaAdapter createAdapter() {
        LayoutInflater z5 = z();
        m0_2.h(z5, "layoutInflater");
        ItemSelectionAdapter itemClickListener = this.itemClickListener;
        DiffListener diffListener = this.scrollListener;
        ItemSelectionAdapter itemSelectionAdapter = this.itemSelectionAdapter;
        FragmentCallback uninitializedValue = () -> { };
        return new MediaListAdapter(z5, itemClickListener, diffListener, itemSelectionAdapter, uninitializedValue, null);
    }

    @Override
    public final boolean isSelectionFragment() {
        return true;
    }

    /**
     * Result code -1 is Activity.RESULT_OK, and request code 2 is the one CleanMediaUpdater passes
     * to MediaHelper.deleteMediaFiles under scoped storage, so this finishes a delete the user
     * confirmed. The snapshot in updatedMediaItems, not the live selection, goes to the view
     * model, and then the selection is cleared.
     */
    @Override
    public final void onActivityResult(int i3, int i5, Intent intent) {
        super.onActivityResult(i3, i5, intent);
        if (i5 == -1 && i3 == 2) {
            CleanViewModel viewModel = getViewModel2();
            ArrayList<MediaItem> arrayList = this.updatedMediaItems;
            m0_2.i(arrayList, "mUpdatedMediaItems");
            viewModel.deleteItems(arrayList);
            clearSelection();
        }
    }

    @Override
    public final boolean supportsBackPress() {
        return false;
    }

    @Override
    public final void onAttach(Context context) {
        m0_2.i(context, "context");
        super.onAttach(context);
        ProgressDialog progressDialog2 = new ProgressDialog(context);
        progressDialog2.setTitleResource(R.string.fenvaro_waiting_deleting);
        this.progressDialog = progressDialog2;
        // The stored preference replaces the field's initial value 2; when nothing is stored it
        // becomes 1.
        this.timeLineType = SecurePrefs.getInstance(context).defaultPrefs.getInt("key-time-line-type", 1);
        this.contextThemeWrapper = new ContextThemeWrapper(context, ThemeHelper.getInstance(context).isDarkTheme() ? R.style.CGallery_Photos_Clean_Media_Dark : R.style.CGallery_Photos_Clean_Media_Light);
    }

    /**
     * Needs a non-empty selection. With 3 photos and 2 videos, 5 selected gives true and 4 gives
     * false; an empty list with nothing selected gives false rather than matching 0 == 0.
     */
    @Override
    public final boolean isAllSelected() {
        return this.selectedItems.size() == this.photoCount + this.videoCount && this.selectedItems.size() != 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Reads the category before super.onCreate; without a bundle, cleanItemType stays 0.
        BaseBundle bundle2 = this.t;
        if (bundle2 != null) {
            this.cleanItemType = bundle2.getInt("key-clean-item");
        }
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        m0_2.i(layoutInflater, "inflater");
        // Fails when onAttach has not created the wrapper; the cloned inflater makes the base
        // layout pick up the clean theme.
        ContextThemeWrapper themedContext = this.contextThemeWrapper;
        if (themedContext == null) {
            m0_2.v("mContextThemeWrapper");
            throw null;
        }
        LayoutInflater cloneInContext = layoutInflater.cloneInContext(themedContext);
        m0_2.h(cloneInContext, "localInflater");
        return super.onCreateView(cloneInContext, viewGroup, bundle);
    }

    @Override
    public final void onSelectionCleared() {
        this.groupedItems.clear();
    }

    /**
     * Rebuilds groupedItems from every MediaItem in the adapter's current list, in list order.
     * Items with a null group key are left out, and the LinkedHashMap keeps groups in first-seen
     * order.
     */
    @Override
    public final void onSelectionLoaded() {
        this.groupedItems.clear();
        for (DisplayItem displayItem : (List<DisplayItem>) getAdapter().getCurrentList()) {
            if (displayItem instanceof MediaItem) {
                String e3 = displayItem.getGroupKey(this.timeLineType);
                if (e3 != null) {
                    List list = (List) this.groupedItems.get(e3);
                    if (list == null) {
                        list = new ArrayList();
                        this.groupedItems.put(e3, list);
                    }
                    list.add(displayItem);
                }
            }
        }
    }

    /**
     * Replays each selected item as an add event with refresh suppressed, so the groups hold the
     * selection without one notifyItemChanged per item.
     */
    @Override
    public final void onViewReadyAfterLayout() {
        Iterator<MediaItem> it = this.selectedItems.iterator();
        while (it.hasNext()) {
            updateSelectedItem(new MediaItemSelectEvent(0, it.next()), true);
        }
    }

    @Override
    public final void onViewReady(View view) {
        m0_2.i(view, "view");
        View findViewById = view.findViewById(R.id.clean_media_toolbar);
        m0_2.h(findViewById, "view.findViewById(R.id.clean_media_toolbar)");
        Toolbar toolbar2 = (Toolbar) findViewById;
        this.toolbar = toolbar2;
        toolbar2.setNavigationOnClickListener(new AlbumClickHandler(17, this));
        // Inflated with a null root, so the layout's root layout params are not applied; the view
        // is handed to AdUtils.bindGiftItem together with the menu item.
        GiftSwitchView giftSwitchView = (GiftSwitchView) z().inflate(R.layout.layout_toolbar_gift_item, null)
                .findViewById(R.id.iv_gift_cover);
        Toolbar toolbar3 = this.toolbar;
        if (toolbar3 != null) {
            MenuItem findItem = toolbar3.getMenu().findItem(R.id.menu_gift_switch);
            m0_2.h(findItem, "mToolbar.menu.findItem(c…ib.R.id.menu_gift_switch)");
            // The gift item shows only when both checks pass; otherwise both the view and the menu
            // item are hidden.
            if (com.bumptech.glide.e_2.m() && !AdUtils.isGiftHidden()) {
                giftSwitchView.setVisibility(0);
                AdUtils.bindGiftItem(r(), findItem, giftSwitchView);
                findItem.setVisible(true);
                G().getLifecycle().addObserver(giftSwitchView);
            } else {
                giftSwitchView.setVisibility(8);
                findItem.setVisible(false);
            }
            View findViewById2 = view.findViewById(R.id.select_top_bar);
            m0_2.h(findViewById2, "view.findViewById(R.id.select_top_bar)");
            SelectTopView selectTopView2 = (SelectTopView) findViewById2;
            this.selectTopView = selectTopView2;
            selectTopView2.resetIcons();
            SelectTopView selectTopView3 = this.selectTopView;
            if (selectTopView3 != null) {
                selectTopView3.setOnClickListener(new MenuClickListener(4));
                SelectTopView selectTopView4 = this.selectTopView;
                if (selectTopView4 != null) {
                    // Starts from the current selection size, so a selection restored before the
                    // view exists shows at once.
                    selectTopView4.setSelectCount(this.selectedItems.size());
                    SelectTopView selectTopView5 = this.selectTopView;
                    if (selectTopView5 != null) {
                        selectTopView5.setSelectCallback(this.selectCallback);
                        View findViewById3 = view.findViewById(R.id.clean_delete_text);
                        m0_2.h(findViewById3, "view.findViewById(R.id.clean_delete_text)");
                        this.deleteText = (TextView) findViewById3;
                        // Placeholder size until notifySelectionUpdate fills in the selected
                        // total.
                        String F = F(R.string.clean_delete_text, "0 MB");
                        m0_2.h(F, "getString(R.string.clean_delete_text, \"0 MB\")");
                        TextView textView = this.deleteText;
                        if (textView != null) {
                            textView.setText(F);
                            TextView textView2 = this.deleteText;
                            if (textView2 != null) {
                                textView2.setOnClickListener(new MultiClickListener(this, 4, view));
                                SelectTopView selectTopView6 = this.selectTopView;
                                if (selectTopView6 != null) {
                                    // Before the first media list arrives, photoCount and
                                    // videoCount are 0, so this reads false whether or not
                                    // anything is selected.
                                    selectTopView6.setSelectAllChecked(isAllSelected());
                                } else {
                                    m0_2.v("mSelectTopView");
                                    throw null;
                                }
                            } else {
                                m0_2.v("mDeleteTxt");
                                throw null;
                            }
                        } else {
                            m0_2.v("mDeleteTxt");
                            throw null;
                        }
                    } else {
                        m0_2.v("mSelectTopView");
                        throw null;
                    }
                } else {
                    m0_2.v("mSelectTopView");
                    throw null;
                }
            } else {
                m0_2.v("mSelectTopView");
                throw null;
            }
        } else {
            m0_2.v("mToolbar");
            throw null;
        }
    }

    @Override
    public final void saveItemToStore(MediaItem mediaItem) {
        // Asks the view model to locate the item within this category, then sets the inherited
        // inDetail flag.
        CleanViewModel viewModel2 = getViewModel2();
        int i3 = this.cleanItemType;
        viewModel2.locateItem(i3, mediaItem);
        inDetail = true;
    }

    @Override
    public final void storeSelectedIndex(int i3) {
    }

    @Override
    public final void removeObservers() {
    }

    @Override
    public final boolean isSelectionAllowed() {
        return true;
    }

    @Override
    public final void refreshData() {
        // Starts a scan for this category, grouped by the time line type; results arrive through
        // mediaListLiveData, which setupViews observes.
        CleanViewModel viewModel2 = getViewModel2();
        int i3 = this.cleanItemType;
        int i5 = this.timeLineType;
        viewModel2.scanAlbums(i3, i5);
    }

    @Override
    public final void notifySelectionUpdate() {
        super.notifySelectionUpdate();
        SelectTopView selectTopView2 = this.selectTopView;
        if (selectTopView2 != null) {
            selectTopView2.setSelectCount(this.selectedItems.size());
            SelectTopView selectTopView3 = this.selectTopView;
            if (selectTopView3 != null) {
                selectTopView3.setSelectAllChecked(isAllSelected());
                // Sizes are summed into a long, so a total above Integer.MAX_VALUE doesn't wrap;
                // for example, three items of 1,000,000,000 give 3,000,000,000.
                long j5 = 0;
                Iterator<MediaItem> it = this.selectedItems.iterator();
                while (it.hasNext()) {
                    j5 += (long) it.next().size;
                }
                TextView textView = this.deleteText;
                if (textView != null) {
                    textView.setText(F(R.string.clean_delete_text, k3_2.e(j5)));
                } else {
                    m0_2.v("mDeleteTxt");
                    throw null;
                }
            } else {
                m0_2.v("mSelectTopView");
                throw null;
            }
        } else {
            m0_2.v("mSelectTopView");
            throw null;
        }
    }

    @Override
    public final void onSelectedChangedEvent(MediaItemSelectEvent mediaItemSelectEvent) {
        m0_2.i(mediaItemSelectEvent, "event");
        // The base class updates the selection first; refresh is not suppressed here, so the
        // item's group header is redrawn when its group changes.
        super.onSelectedChangedEvent(mediaItemSelectEvent);
        updateSelectedItem(mediaItemSelectEvent, false);
    }

    public final CleanViewModel getViewModel2() {
        return (CleanViewModel) this.viewModel.getValue();
    }

    // Adds or removes the item in its time line group; refreshes the group header unless told not to.
    public final void updateSelectedItem(MediaItemSelectEvent mediaItemSelectEvent, boolean z5) {
        // Set only when groupedItems changes, and it gates the header refresh below.
        boolean z6 = false;
        MediaItem mediaItem = mediaItemSelectEvent.mediaItem;
        // A null group key skips grouping entirely, and no refresh happens.
        String e3 = mediaItem.getGroupKey(this.timeLineType);
        if (e3 != null) {
            List list = (List) this.groupedItems.get(e3);
            int position = mediaItemSelectEvent.position;
            if (list == null) {
                // Position 0 adds and 1 removes. With no group yet, only an add creates one, as a
                // single-item mutable list, and a remove is ignored.
                if (position == 0) {
                    this.groupedItems.put(e3, CollectionsKt.mutableListOf(new MediaItem[]{mediaItem}));
                    z6 = true;
                }
            } else if (position != 0) {
                if (position == 1) {
                    // The list stays in the map even when it becomes empty, and z6 is set even if
                    // the item was not in it.
                    list.remove(mediaItem);
                    z6 = true;
                }
            } else if (!list.contains(mediaItem)) {
                list.add(mediaItem);
                z6 = true;
            }
        }
        // The header refresh needs a change, no suppression and a MediaListAdapter; findGroupIndex
        // gives the adapter position to notify.
        if (z6 && !z5 && getAdapter() instanceof MediaListAdapter) {
            int index = ((MediaListAdapter) getAdapter()).findGroupIndex(mediaItem);
            getAdapter().notifyItemChanged(index);
        }
    }

    @Override
    public final void setupViews() {
        // The type 0 callback handles media list changes and the type 1 callback handles delete
        // progress; both observe with the same lifecycle owner.
        LiveData n = getViewModel2().mediaListLiveData;
        j1_2 G = G();
        CleanMediaUpdater updater = new CleanMediaUpdater(this, 0);
        n.observe(G, new e1_2(updater, 16));
        LiveData n5 = getViewModel2().progressLiveData;
        j1_2 G2 = G();
        CleanMediaUpdater updater2 = new CleanMediaUpdater(this, 1);
        n5.observe(G2, new e1_2(updater2, 16));
    }
}
