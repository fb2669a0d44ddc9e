/*
 * A single dialog click listener whose kind picks the action. Kind 0 sets a copying title on the
 * album picker's progress dialog and starts work on its selected items for the chosen album. Kind
 * 1 finishes the feedback screen. Any other kind completes a downloaded in-app update. The
 * target's type must match the kind, because onClick casts it without checking.
 */
package app.ui;

import android.content.DialogInterface;

import app.album.MediaItem;
import app.billing.FetchListCoroutine;
import app.billing.ImageRepository;
import app.billing.ResolveNamesCoroutine;
import app.dialog.ProgressDialog;
import app.media.MediaType;
import app.media2.MediaHelper;

import androidx.lifecycle.ViewModelKt;

import com.google.android.play.core.appupdate.AppUpdateManager;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;


public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickHandler(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AlbumPickerFragment mediaBaseActivity = (AlbumPickerFragment) target;
                int i2 = AlbumPickerFragment.DEFAULT_VALUE;
                m0_2.i(mediaBaseActivity, "this$0");
                String str = mediaBaseActivity.albumName;
                // Nothing happens while no album name is chosen, whichever entry was clicked.
                if (str != null) {
                    ArrayList<MediaItem> arrayList = mediaBaseActivity.selectedItems;
                    // The clicked index decides the path. 0 always launches FetchListCoroutine. 1
                    // first asks for a MediaStore write request when the platform needs one. Any
                    // other index does nothing.
                    if (i != 0) {
                        if (i == 1) {
                            ProgressDialog progressDialog = mediaBaseActivity.helper;
                            // A missing progress dialog ends in throw null, so the fragment must
                            // create it before this dialog can be clicked.
                            if (progressDialog == null) {
                                m0_2.v("mProgressDialog");
                                throw null;
                            }
                            progressDialog.setTitleResource(R.string.fenvaro_waiting_copying);
                            if (MediaType.requiresMediaStoreRequest()) {
                                // The selection is copied into pendingItems, and the write request
                                // with code 8 is made for that copy. On this path no coroutine is
                                // launched.
                                ArrayList<MediaItem> arrayList2 = mediaBaseActivity.pendingItems;
                                arrayList2.clear();
                                arrayList2.addAll(arrayList);
                                MediaHelper.requestWriteMediaFiles(mediaBaseActivity, arrayList2, 8);
                            } else {
                                ImageRepository imageRepository = mediaBaseActivity.getViewModel();
                                m0_2.i(arrayList, "mediaItems");
                                // Without a write request, ResolveNamesCoroutine runs in the view
                                // model's scope with the album name and the selected items.
                                k3.h_2.l(ViewModelKt.getViewModelScope(imageRepository), null, new ResolveNamesCoroutine(imageRepository, str, arrayList, null), 3);
                            }
                        }
                    } else {
                        ProgressDialog progressDialog2 = mediaBaseActivity.helper;
                        if (progressDialog2 == null) {
                            m0_2.v("mProgressDialog");
                            throw null;
                        }
                        progressDialog2.setTitleResource(R.string.fenvaro_waiting_copying);
                        ImageRepository imageRepository2 = mediaBaseActivity.getViewModel();
                        m0_2.i(arrayList, "mediaItems");
                        k3.h_2.l(ViewModelKt.getViewModelScope(imageRepository2), null, new FetchListCoroutine(imageRepository2, str, arrayList, null), 3);
                    }
                }
                return;
            case 1:
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                int i3 = FeedbackActivity.W;
                feedbackActivity.finish();
                return;
            default:
                // Completes the downloaded in-app update.
                ((AppUpdateManager) target).completeUpdate();
                // The dialog is dismissed only after completeUpdate has been called.
                dialogInterface.dismiss();
                return;
        }
    }
}
