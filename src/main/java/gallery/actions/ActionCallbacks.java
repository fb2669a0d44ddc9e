/*
 * Carries out the selection toolbar and menu actions of a media screen on the owning fragment,
 * with the kind fixed at construction choosing the behaviour. Kind 0 handles the more menu,
 * favourite toggling, sharing and deletion for any BaseControlMediaFragment. Kind 1 casts the
 * owner to PrivateAlbumFragment, and any other kind casts it to RecycleBinFragment, so the owner
 * must match its kind. onClose and onOpen do nothing for any kind.
 */
package gallery.actions;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.j_2;
import androidx.lifecycle.y0_2;

import app.billing.EventChannel;

import com.google.android.gms.internal.play_billing.m0_2;

import app.billing.flows.ListUpdateJob;
import app.billing.flows.MediaViewModel;

import gallery.photomanager.photogallery.hidepictures.R;


import java.util.ArrayList;
import java.util.Iterator;

import jobs.ColorFilterUtils;
import androidx.lifecycle.ViewModelKt;

import app.album.MediaItem;

import app.listeners.ActionListener;

import app.util.AppUtils;

import app.media2.MediaHelper;

import app.media.MediaType;

import app.gallery.album2.PrivateAlbumFragment;
import app.gallery.album2.RecycleBinFragment;

public final class ActionCallbacks implements ActionListener {

    /**
     * Every kind other than 0 and 1 takes the recycle-bin branches.
     */
    public final int kind;

    public final BaseControlMediaFragment owner;

    public ActionCallbacks(BaseControlMediaFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                m0_2.i(view, "view");
                BaseControlMediaFragment owner = this.owner;
                e0_2 activity = owner.r();
                // When owner.r() yields null, no popup is shown; item clicks in the menu go to the
                // owner's albumListener.
                if (activity != null) {
                    PopupMenu popupMenu = new PopupMenu(
                            MediaHelper.createPopupMenuTheme(activity),
                            view);
                    owner.mediaCallback.getClass();
                    popupMenu.inflate(R.menu.menu_select_bottom_more);
                    popupMenu.setOnMenuItemClickListener(owner.albumListener);
                    popupMenu.show();
                }
                return;
            // Clicks do nothing for kind 1 or for any kind other than 0.
            case 1:
                m0_2.i(view, "view");
                return;
            default:
                m0_2.i(view, "view");
                return;
        }
    }

    @Override
    public void onToggle(boolean enabled) {
        switch (this.kind) {
            case 0:
                BaseControlMediaFragment owner = this.owner;
                // Only kind 0 toggles: the enabled flag goes to ListUpdateJob together with the
                // selected items and the view model's event channel.
                owner.getProgressDialog().setTitleResource(R.string.simple_gallery_favorites);
                MediaViewModel mediaViewModel = owner.getMediaViewModel();
                EventChannel eventChannel = mediaViewModel.eventChannel;
                ArrayList mUpdatedMediaItems = owner.selectedItems;
                m0_2.i(mUpdatedMediaItems, "mUpdatedMediaItems");
                // The job is launched in the view model's scope, so it is cancelled when that view
                // model is cleared.
                ColorFilterUtils.launch(ViewModelKt.getViewModelScope(mediaViewModel), null, new ListUpdateJob(mediaViewModel, mUpdatedMediaItems, enabled, eventChannel, null), 3);
                return;
            default:
                return;
        }
    }

    @Override
    public void onExport() {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = new ArrayList<>();
                BaseControlMediaFragment owner = this.owner;
                final Context context = owner.x();
                // If owner.x() yields null, no URIs are gathered, but shareMediaList is still
                // called with the empty list.
                if (context != null) {
                    Iterator it = owner.selectedItems.iterator();

                    while (it.hasNext()) {
                        final MediaItem mediaItem = (MediaItem) it.next();

                        Uri uri = mediaItem.getContentUri(context);
                        // Items whose getContentUri returns null are left out, so three selected
                        // items with one missing URI share two.
                        if (uri != null) {
                            arrayList.add(uri);
                        }
                    }
                }
                MediaHelper.shareMediaList(owner, arrayList);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPrepare() {
        int kind = this.kind;
        BaseControlMediaFragment owner=this.owner;
        switch (kind) {
            case 0:
                final Context context = owner.x();
                if (context != null) {
                    // Kind 0 shows a confirm dialog with the owner's showRecyclerCheck flag. The
                    // answer reaches OwnerCallback kind 0, which passes it as a Boolean to
                    // deleteSelectedItems.
                    AppUtils.showConfirmDialog(context, owner.showRecyclerCheck, new OwnerCallback(owner, 0));
                    return;
                }
                return;
            case 1:
                PrivateAlbumFragment privateAlbumFragment = (PrivateAlbumFragment) owner;
                final Context albumContext = privateAlbumFragment.getContext();
                if (albumContext != null) {

                    // The private album always passes false where kind 0 passes showRecyclerCheck.
                    AppUtils.showConfirmDialog(albumContext, false, new j_2(3, privateAlbumFragment));
                    return;
                }
                return;
            default:
                // When MediaType.isAtLeastR() is true, files are deleted without a confirm
                // dialog. Otherwise a dialog is shown first, and nothing happens without a
                // context.
                final boolean mms = MediaType.isAtLeastR();
                if (mms) {
                    RecycleBinFragment recycleBinFragment = (RecycleBinFragment) owner;
                    // selectedItems3 is cleared before the copy, so it holds exactly the current
                    // selection with nothing left from an earlier delete or restore.
                    recycleBinFragment.selectedItems3.clear();
                    recycleBinFragment.selectedItems3.addAll(recycleBinFragment.selectedItems);
                    MediaHelper.deleteMediaFiles(recycleBinFragment, recycleBinFragment.selectedItems3, 2);
                } else {
                    RecycleBinFragment recycleBinFragment = (RecycleBinFragment ) owner;
                    final Context binContext = recycleBinFragment.getContext();
                    if (binContext != null) {

                        AppUtils.showConfirmDialog(binContext, false, new j_2(4, recycleBinFragment));
                    }
                }
                return;
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRetry() {
        int kind = this.kind;
        // Only the recycle-bin kind acts here; kinds 0 and 1 ignore retry.
        boolean isDefault = kind != 0 && kind != 1;
        BaseControlMediaFragment owner=this.owner;
        if (isDefault) {
            boolean mms = MediaType.isAtLeastR();
            // On the isAtLeastR path, items are restored at once from a fresh copy of the
            // selection in selectedItems3. On the other path, nothing happens unless getContext()
            // is non-null.
            if (mms) {
                RecycleBinFragment recycleBinFragment = (RecycleBinFragment) owner;
              recycleBinFragment.selectedItems3.clear();
                recycleBinFragment.selectedItems3.addAll(recycleBinFragment.selectedItems);
                MediaHelper.restoreFromTrash(recycleBinFragment, recycleBinFragment.selectedItems3);
            } else {
                RecycleBinFragment recycleBinFragment = (RecycleBinFragment) owner;
                final Context context = recycleBinFragment.getContext();
                if (context != null) {

                    com.bumptech.glide.f_2.w(context, new y0_2(5, recycleBinFragment));
                }
            }
        }
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onAction() {
        int kind = this.kind;
        boolean isPrivateAlbum = kind == 1;
        BaseControlMediaFragment owner=this.owner;
        // Only kind 1 handles this action, and only when the private album fragment has a context.
        if (isPrivateAlbum) {
            PrivateAlbumFragment privateAlbumFragment = (PrivateAlbumFragment) owner;
            final Context context = privateAlbumFragment.getContext();
            if (context != null) {

                com.bumptech.glide.f_2.v(context, new y0_2(4, privateAlbumFragment));
            }
        }
    }
}
