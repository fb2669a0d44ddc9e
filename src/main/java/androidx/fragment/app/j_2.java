package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.album.MediaItem;
import app.billing.AppRepository;
import app.billing.UploadListCoroutine;
import app.detail2.CutoutDetailFragment;
import app.detail3.PrivateDetailFragment;
import app.gallery.album2.PrivateAlbumFragment;
import app.gallery.album2.RecycleBinFragment;
import app.gallery.data.StateHolder;
import app.gallery.detail.CameraDetailFragment;
import app.gallery.fragment.BaseMediaFragment;
import app.gallery.ui.SearchResultFragment;
import androidx.lifecycle.ViewModelKt;
import app.media.MediaType;
import app.media2.MediaHelper;
import app.menu.HomeFragment;
import app.select.DetailSelectFragment;
import app.timedetail.TimeDetailFragment;
import jobs.ColorFilterUtils;
import media.MediaListChange;
import gallery.cutout.CutoutChildrenFragment;
import gallery.fragment.TimeLocationFragment;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import verify.PrivateVerifyFragment;

/**
 * One-argument callbacks bound to one owner; kind picks what the argument is and what is done with
 * it. The owner must be of the class its kind names, or invoke throws ClassCastException.
 *
 * <ul>
 *   <li>3, 4: the confirm dialog's Boolean (move to the recycle bin) on a PrivateAlbumFragment or a
 *       RecycleBinFragment: the selected items are deleted.</li>
 *   <li>5: a fragment attaching to a PrivateDetailFragment's activity: a restored
 *       PrivateVerifyFragment gets the detail's item listener back.</li>
 *   <li>6: a MediaListChange for the picker's SelectListFragment: its items are shown.</li>
 *   <li>7: the loading flag of a SearchResultFragment.</li>
 *   <li>8, 11: the index and list loaded by a detail activity, handed to the detail pages.</li>
 *   <li>9, 12, 13: the confirm dialog's Boolean on a camera (both kinds) or cutout detail page:
 *       the current item is deleted.</li>
 *   <li>10: the confirm dialog's Boolean on a CutoutChildrenFragment: the selection is deleted.</li>
 *   <li>14: the preloaded native ads for a BaseMediaFragment's list.</li>
 *   <li>15, 16: the media list, or the date-section list, of a select list fragment.</li>
 *   <li>17: a transaction that puts the TimeLocationFragment into TimeFragment's container.</li>
 *   <li>18: a TimeDetailFragment event asking the screen to close.</li>
 *   <li>19: a fragment attaching to HomeActivity: a restored HomeFragment becomes its home.</li>
 * </ul>
 */
public final class j_2 extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;

    public j_2(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 3:
                // the vault and the bin delete for good
                ((PrivateAlbumFragment) owner).deleteSelectedItems(false);
                return unit;
            case 4:
                ((RecycleBinFragment) owner).deleteSelectedItems(false);
                return unit;
            case 5: {
                PrivateDetailFragment detail = (PrivateDetailFragment) owner;
                if (obj instanceof PrivateVerifyFragment) {
                    ((PrivateVerifyFragment) obj).listener = detail.itemChangeListener;
                }
                return unit;
            }
            case 6: {
                app.select.SelectListFragment fragment = (app.select.SelectListFragment) owner;
                MediaListChange event = (MediaListChange) obj;
                // An event without items (the reset sent on detach) leaves the list as it is.
                if (event != null && event.items != null) {
                    fragment.mediaItems = event.mediaItems;
                    fragment.getAdapter().submitList(event.items);
                }
                return unit;
            }
            case 7: {
                SearchResultFragment fragment = (SearchResultFragment) owner;
                // While a search runs the empty-result layout stays hidden.
                if (Boolean.TRUE.equals(obj)) {
                    fragment.noPhotosLayout.setVisibility(View.GONE);
                }
                // The matched media: "more" opens them all in the gallery grid.
                if (obj instanceof java.util.List && !((java.util.List) obj).isEmpty()) {
                    app.album.FolderItem all = new app.album.FolderItem();
                    all.title = fragment.searchText;
                    all.items.addAll((java.util.List) obj);
                    all.count = all.items.size();
                    fragment.selectedItem = all;
                }
                return unit;
            }
            case 8:
            case 11: {
                kotlin.Pair pair = (kotlin.Pair) obj;
                // The list first, so the detail pages have it when the index arrives.
                StateHolder.loadingItems.setValue(pair.getSecond());
                StateHolder.loadingState.setValue(pair.getFirst());
                return unit;
            }
            case 9: {
                CameraDetailFragment fragment = (CameraDetailFragment) owner;
                MediaItem item = fragment.getCurrentItem();
                if (item != null) {
                    ArrayList list = new ArrayList();
                    list.add(item);
                    MediaHelper.deleteMediaFiles(fragment, list, 2);
                }
                return unit;
            }
            case 10: {
                CutoutChildrenFragment fragment = (CutoutChildrenFragment) owner;
                // Under scoped storage the system asks first and the result (request 2) deletes;
                // otherwise the selection is deleted at once by the job that result starts.
                if (MediaType.isScopedStorage()) {
                    MediaHelper.deleteMediaFiles(fragment, fragment.selectedItems, 2);
                } else {
                    AppRepository store = fragment.getViewModel3();
                    ColorFilterUtils.launch(ViewModelKt.getViewModelScope(store), null, new UploadListCoroutine(store, fragment.selectedItems, fragment.childrenCallback, null), 3);
                }
                return unit;
            }
            case 12: {
                CameraDetailFragment fragment = (CameraDetailFragment) owner;
                MediaItem item = fragment.getCurrentItem();
                if (item != null) {
                    ArrayList list = new ArrayList();
                    list.add(item);
                    MediaHelper.deleteMediaFiles(fragment, list, 2);
                }
                return unit;
            }
            case 13: {
                CutoutDetailFragment fragment = (CutoutDetailFragment) owner;
                MediaItem item = fragment.getCurrentItem();
                if (item != null) {
                    ArrayList list = new ArrayList();
                    list.add(item);
                    MediaHelper.deleteMediaFiles(fragment, list, 2);
                }
                return unit;
            }
            case 14: {
                BaseMediaFragment fragment = (BaseMediaFragment) owner;
                ArrayList adItems = fragment.adapter.adItems;
                adItems.clear();
                if (obj != null) {
                    adItems.addAll((List) obj);
                }
                fragment.adapter.notifyDataSetChanged();
                return unit;
            }
            case 15: {
                app.select.SelectListFragment fragment = (app.select.SelectListFragment) owner;
                List list = (List) obj;
                if (list != null) {
                    // mediaItems holds only the media rows (no camera tile), as the index lookup
                    // searches it by MediaItem order.
                    ArrayList media = new ArrayList();
                    for (Object row : list) {
                        if (row instanceof MediaItem) {
                            media.add(row);
                        }
                    }
                    fragment.mediaItems = media;
                    fragment.getAdapter().submitList(list);
                }
                return unit;
            }
            case 16: {
                DetailSelectFragment fragment = (DetailSelectFragment) owner;
                fragment.detailItems.clear();
                if (obj != null) {
                    fragment.detailItems.addAll((List) obj);
                }
                return unit;
            }
            case 17: {
                a_2 transaction = (a_2) obj;
                transaction.j(R.id.time_location_container, (TimeLocationFragment) owner, null);
                return unit;
            }
            case 18: {
                TimeDetailFragment fragment = (TimeDetailFragment) owner;
                if (Boolean.TRUE.equals(obj)) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.getSupportFragmentManager().popBackStack();
                    }
                }
                return unit;
            }
            default: {
                HomeActivity activity = (HomeActivity) owner;
                if (obj instanceof HomeFragment) {
                    activity.homeFragment = (HomeFragment) obj;
                }
                return unit;
            }
        }
    }
}
