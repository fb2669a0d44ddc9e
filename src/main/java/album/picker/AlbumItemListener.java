/*
 * Turns taps on album grid cells into actions for one of two owning fragments: variant 0 means a
 * BaseAlbumFragment, and any other value an AlbumPickerFragment. In the album fragment, a tap
 * either toggles the album in the selected list or opens it, and a long press on a hidden album
 * starts select mode with that album chosen. In the picker, a tap either returns the album to the
 * calling activity or shows a SelectListFragment for the album's media, carrying over the picker's
 * current selection. The selection queries report the album fragment's state and return false for
 * the picker.
 */
package album.picker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import album.BaseAlbumAdapter;

import album.callback.AlbumCallback;

import app.album.AlbumItem;

import androidx.fragment.app.FragmentManagerKt;

import app.gallery.fragment.BaseMediaFragment;

import app.ui.AlbumPickerFragment;
import app.ui.MediaEventHandler;
import app.select.SelectListFragment;

import util.AppHelper;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.ArrayList;

/*
    Click and long-click handling for album items; the variant selects the owning fragment.
*/
public final class AlbumItemListener implements AlbumCallback {
    /**
     * Fixes which fragment type the owner is cast to, so the variant must match the fragment
     * actually passed in.
     */
    public final int variant;
    public final Fragment owner;

    public AlbumItemListener(int variant, Fragment owner) {
        this.variant = variant;
        this.owner = owner;
    }

    /**
     * This is always false for the picker variant, so the picker never disables the create cell.
     */
    public final boolean isSelectionMode() {
        switch (variant) {
            case 0:
                return ((BaseAlbumFragment)owner).getMIsSelectMode();
            default:
                return false;
        }
    }

    /**
     * The create-album cell is disabled while albums are being selected.
     */
    public final boolean isCreateDisabled() {
        return isSelectionMode();
    }

    /**
     * Membership uses the selected list's contains check, so the result depends on how AlbumItem
     * compares for equality.
     */
    public final boolean isSelected(AlbumItem item) {
        switch (variant) {
            case 0:
                return ((BaseAlbumFragment)owner).getSelectedAlbums().contains(item);
            default:
                return false;
        }
    }

    @Override
    public final void onItemClick(View view, int position) {
        switch (variant) {
            case 0: {
                BaseAlbumFragment fragment = (BaseAlbumFragment)owner;
                m0_2.i(view, "view");
                // In select mode a tap toggles membership instead of opening the album.
                if (fragment.getMIsSelectMode()) {
                    boolean selected;
                    // If the adapter has no album at this position, the tap does nothing.
                    AlbumItem item = fragment.mAdapter.getAlbum(position);
                    if (item != null) {
                        selected = fragment.adapterListener
                                .isSelected(item);
                        ArrayList selectedItems = fragment.getSelectedAlbums();
                        // The state is read before it is flipped: a selected album is removed and
                        // an unselected one is added.
                        if (selected) {
                            selectedItems.remove(item);
                        } else {
                            selectedItems.add(item);
                        }
                        // Only the tapped cell is redrawn, and then the control bar refreshes its
                        // count.
                        fragment.mAdapter.notifyItemChanged(position);
                        fragment.updateControlBar();
                    }
                } else {
                    AlbumItem item = fragment.mAdapter.getAlbum(position);
                    if (item != null) {
                        // The album is stored before the ad attempt; if an interstitial is shown,
                        // the album is not opened here, and only the stored item and flag remain
                        // of the tap.
                        fragment.clickedAlbumItem = item;
                        // With no activity attached, the tap is dropped.
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            Application application = activity.getApplication();
                            m0_2.h(application, "it.application");
                            fragment.showInterstitialAd = AppHelper.getAdsHelper(application)
                                                .tryShowInterstitial(activity, "", true, null);
                            // Only a false result from the ad attempt opens the album right away.
                            if (fragment.showInterstitialAd == false) {
                                fragment.openAlbumItem(item);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Any variant other than 0 treats the owner as the album picker.
                AlbumPickerFragment fragment = (AlbumPickerFragment)owner;
                m0_2.i(view, "view");
                BaseAlbumAdapter albumAdapter = fragment.adapter;
                if (albumAdapter == null) {
                    m0_2.v("mAlbumAdapter");
                    throw null;
                } else {
                    AlbumItem albumItem = albumAdapter.getAlbum(position);
                    if (albumItem != null) {
                        // In album-pick mode a tap ends the screen with the album as the result;
                        // otherwise it drills into the album's media.
                        if (!fragment.selectAlbumMode) {
                            fragment.albumItem = albumItem;
                            // While a child list is showing, further taps do nothing; entering the
                            // child also switches on the back-press callback.
                            if (!fragment.showingChild) {
                                fragment.showingChild = true;
                                fragment.backPressCallback.setEnabled(true);
                                // The list fragment is built on the first drill-in only; later
                                // drill-ins reuse it by pointing it at the new album and
                                // refreshing.
                                if (!fragment.pendingRefresh) {
                                    // First time: create the list fragment for this album
                                    Bundle arguments = fragment.getArguments();
                                    AlbumItem currentAlbum = fragment.albumItem;
                                    int mediaType = fragment.mediaType;
                                    SelectListFragment listFragment = new SelectListFragment();
                                    listFragment.setArguments(arguments);
                                    // The picker's own argument bundle is passed on, the pending
                                    // index is set to -1, and the album and media type are taken
                                    // from the picker.
                                    listFragment.setPendingIndex(-1);
                                    listFragment.albumItem = currentAlbum;
                                    listFragment.mediaType = mediaType;
                                    fragment.selectionHelper = listFragment;
                                    // Marks the list as built, so the next drill-in takes the
                                    // refresh branch.
                                    fragment.pendingRefresh = true;
                                } else {
                                    SelectListFragment selectListFragment = fragment.selectionHelper;
                                    if (selectListFragment == null) {
                                        m0_2.v("mPickerListFragment");
                                        throw null;
                                    } else {
                                        int mediaType = fragment.mediaType;
                                        selectListFragment.albumItem = albumItem;
                                        selectListFragment.mediaType = mediaType;
                                        selectListFragment.refreshData();
                                    }
                                }
                                BaseMediaFragment mediaFragment = fragment.selectionHelper;
                                if (mediaFragment == null) {
                                    m0_2.v("mPickerListFragment");
                                    throw null;
                                }
                                // The child's selection is replaced with the picker's, so items
                                // picked before drilling in stay selected in the list.
                                ArrayList selectedItems = fragment.selectedItems;
                                m0_2.i(selectedItems, "items");
                                ArrayList pendingMediaList = mediaFragment.selectedItems;
                                pendingMediaList.clear();
                                pendingMediaList.addAll(selectedItems);
                                FragmentManager fragmentManager = fragment.v();
                                m0_2.h(fragmentManager, "childFragmentManager");
                                // The child transaction's contents come from a MediaEventHandler
                                // with variant 2 for this picker.
                                FragmentManagerKt.commit(fragmentManager, true,
                                                    new MediaEventHandler(fragment, 2));
                                AppCompatTextView mTitle = fragment.pickerTitle;
                                if (mTitle == null) {
                                    m0_2.v("mTitle");
                                    throw null;
                                } else {
                                    Context context = mTitle.getContext();
                                    m0_2.h(context, "mTitle.context");
                                    // While the child list is showing, the title shows the tapped
                                    // album and the cancel icon becomes a back arrow.
                                    mTitle.setText(albumItem.getTitle(context));
                                    AppCompatImageView mCancelBtn = fragment.cancelButton;
                                    if (mCancelBtn == null) {
                                        m0_2.v("mCancelBtn");
                                        throw null;
                                    } else {
                                        mCancelBtn.setImageResource(R.drawable.common_btn_back);
                                    }
                                }
                            }
                        } else {
                            // Result code -1 is Activity.RESULT_OK, and the album travels in the
                            // intent under key-result-pick-album.
                            Intent intent = new Intent();
                            intent.putExtra("key-result-pick-album", albumItem);
                            Activity activity = fragment.getActivity();
                            if (activity != null) {
                                activity.setResult(-1, intent);
                            }
                            // The activity is fetched again before finishing, and each step is
                            // skipped if the fragment is detached.
                            activity = fragment.getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void onItemLongClick(int position) {
        switch (variant) {
            case 0: {
                BaseAlbumFragment fragment = (BaseAlbumFragment)owner;
                AlbumItem albumItem = fragment.mAdapter.getAlbum(position);
                if (albumItem != null) {
                    // Long-pressing an album that is not hidden only shows the forbidden-operation
                    // toast; only hidden albums can start select mode.
                    if (!albumItem.hidden) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            Toast.makeText(context, R.string.forbid_operate_album, Toast.LENGTH_SHORT).show();
                        }
                    } else if (!fragment.getMIsSelectMode()) {
                        // Entering select mode shows the control bar, enables the back callback,
                        // selects the pressed album and updates the counts; then every cell is
                        // redrawn (range 0 to 10 for 10 items) so all of them show the selection
                        // state.
                        fragment.setMIsSelectMode(true);
                        fragment.setControlBarVisible(true);
                        fragment.backCallback.setEnabled(true);
                        fragment.getSelectedAlbums().add(albumItem);
                        fragment.updateControlBar();
                        BaseAlbumAdapter albumAdapter = fragment.mAdapter;
                        int count = albumAdapter.getItemCount();
                        albumAdapter.notifyItemRangeChanged(0, count);
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
