/*
 * One Function1 callback for AlbumPickerFragment whose kind picks the job. Kind 0 gives a new list
 * to the album adapter. Kind 1 drives the copy progress dialog from CopyProgress updates. Kind 2
 * fills a fragment transaction that shows the picker list. Any other kind keeps a passed-in
 * SelectListFragment and hands it the current selection. Every branch returns Unit. Reading the
 * album adapter, the progress dialog or the picker list fragment ends in throw null while that
 * field is unset.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.b0_2;

import album.BaseAlbumAdapter;
import app.dialog.BaseDialog;
import app.dialog.ProgressDialog;
import app.event.MemoryUpdateEvent;
import app.progress.CopyProgress;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import app.select.SelectListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;


public final class MediaEventHandler extends Lambda implements Function1 {
    public final AlbumPickerFragment activity;
    public final int kind;

    public MediaEventHandler(AlbumPickerFragment mediaBaseActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = mediaBaseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        AlbumPickerFragment mediaBaseActivity = this.activity;
        switch (kind) {
            case 0:
                List list = (List) obj;
                BaseAlbumAdapter albumAdapter = mediaBaseActivity.adapter;
                if (albumAdapter != null) {
                    m0_2.h(list, "it");
                    albumAdapter.setAlbums(list);
                } else {
                    m0_2.v("mAlbumAdapter");
                    throw null;
                }
                return unit;
            case 1:
                CopyProgress progress = (CopyProgress) obj;
                int i = progress.total;
                // There are three phases, set by flags. started resets the dialog to 0 of the
                // total and shows it; finished closes it; anything else updates the count. started
                // is checked first, so an update with both flags set is handled as a start.
                if (progress.started) {
                    ProgressDialog progressDialog = mediaBaseActivity.helper;
                    if (progressDialog != null) {
                        // The maximum is set to the total before the progress is reset to 0. For
                        // example, a total of 12 shows an empty bar with the text 0 / 12.
                        progressDialog.progressBar.setMax(i);
                        ProgressDialog resetDialog = mediaBaseActivity.helper;
                        if (resetDialog != null) {
                            resetDialog.setProgress(0);
                            ProgressDialog textDialog = mediaBaseActivity.helper;
                            if (textDialog != null) {
                                textDialog.setProgressText("0 / " + i);
                                BaseDialog baseDialog = mediaBaseActivity.helper;
                                if (baseDialog != null) {
                                    baseDialog.show();
                                } else {
                                    m0_2.v("mProgressDialog");
                                    throw null;
                                }
                            } else {
                                m0_2.v("mProgressDialog");
                                throw null;
                            }
                        } else {
                            m0_2.v("mProgressDialog");
                            throw null;
                        }
                    } else {
                        m0_2.v("mProgressDialog");
                        throw null;
                    }
                } else if (progress.finished) {
                    Dialog dialog = mediaBaseActivity.helper;
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            Dialog shownDialog = mediaBaseActivity.helper;
                            if (shownDialog != null) {
                                shownDialog.dismiss();
                            } else {
                                m0_2.v("mProgressDialog");
                                throw null;
                            }
                        }
                        EventBus.getDefault().post(new MemoryUpdateEvent());
                        Activity hostActivity = mediaBaseActivity.r();
                        if (hostActivity != null) {
                            hostActivity.finish();
                        }
                    } else {
                        m0_2.v("mProgressDialog");
                        throw null;
                    }
                } else {
                    // Middle updates only change a dialog that is showing, so updates that arrive
                    // after it closes are ignored. For example, progress 5 of 12 sets the bar to 5
                    // and the text to 5 / 12.
                    Dialog currentDialog = mediaBaseActivity.helper;
                    if (currentDialog != null) {
                        if (currentDialog.isShowing()) {
                            ProgressDialog progressDialog2 = mediaBaseActivity.helper;
                            if (progressDialog2 != null) {
                                progressDialog2.setProgress(progress.progress);
                                ProgressDialog progressDialog3 = mediaBaseActivity.helper;
                                if (progressDialog3 != null) {
                                    progressDialog3.setProgressText(progress.progress + " / " + i);
                                    return unit;
                                }
                                m0_2.v("mProgressDialog");
                                throw null;
                            }
                            m0_2.v("mProgressDialog");
                            throw null;
                        }
                        return unit;
                    } else {
                        m0_2.v("mProgressDialog");
                        throw null;
                    }
                }
                return unit;
            case 2:
                // Replaces whatever is in R.id.container with the picker list. It records the
                // change on the back stack under SelectListFragment's simple name, so Back returns
                // to the earlier content.
                androidx.fragment.app.FragmentTransaction transaction = (androidx.fragment.app.FragmentTransaction) obj;
                m0_2.i(transaction, "$this$addFragment");
                SelectListFragment selectListFragment = mediaBaseActivity.selectionHelper;
                if (selectListFragment != null) {
                    transaction.replace(R.id.container, selectListFragment, null);
                    transaction.addToBackStack(SelectListFragment.class.getSimpleName());
                } else {
                    m0_2.v("mPickerListFragment");
                    throw null;
                }
                return unit;
            default:
                b0_2 fragment = (b0_2) obj;
                m0_2.i(fragment, "it");
                // Fragments of other types are ignored. A SelectListFragment is kept as
                // selectionHelper, and its own selection list is cleared and refilled from this
                // fragment's selectedItems. The two stay separate lists that hold the same items.
                if (fragment instanceof SelectListFragment) {
                    SelectListFragment listFragment = (SelectListFragment) fragment;
                    mediaBaseActivity.selectionHelper = listFragment;
                    ArrayList arrayList = mediaBaseActivity.selectedItems;
                    m0_2.i(arrayList, "items");
                    listFragment.selectedItems.clear();
                    listFragment.selectedItems.addAll(arrayList);
                }
        }
        return unit;
    }
}
