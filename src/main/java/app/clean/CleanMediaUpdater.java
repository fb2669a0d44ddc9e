/*
 * Routes LiveData values and a confirmation result back into a CleanMediaFragment, with the
 * constructor's type choosing which handler invoke runs. Type 0 takes a MediaListChange, toggles
 * the empty state and submits the items. Type 1 takes a ScanProgress and drives the fragment's
 * progress dialog. Any other type starts deleting the current selection.
 */
package app.clean;

import android.app.Dialog;
import android.view.View;

import app.dialog.ProgressDialog;
import app.loader.CleanViewModel;
import app.media2.MediaHelper;
import util.StorageHelper;
import media.MediaListChange;
import app.scan.ScanProgress;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Observer callbacks of {@link CleanMediaFragment}; {@code type} selects the media list (0),
 * the delete progress (1) or the delete confirmation (other).
 */
public final class CleanMediaUpdater extends Lambda implements Function1 {
    /**
     * Fixed at construction; invoke casts its argument to MediaListChange for 0, ScanProgress for
     * 1 and Boolean otherwise, so a mismatched value throws ClassCastException.
     */
    public final int type;
    public final CleanMediaFragment fragment;

    public CleanMediaUpdater(CleanMediaFragment cleanMediaFragment, int i3) {
        super(1);
        this.type = i3;
        this.fragment = cleanMediaFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Starts as VISIBLE and becomes GONE below unless the list is empty, so the toolbar shows
        // only when there is nothing to select.
        int i3 = 0;
        Unit unit = Unit.INSTANCE;
        int i5 = this.type;
        CleanMediaFragment cleanMediaFragment = this.fragment;
        switch (i5) {
            case 0:
                MediaListChange mediaListChange = (MediaListChange) obj;
                // An empty list shows the no-photos view and hides the select bar and delete text;
                // a non-empty one does the reverse.
                boolean isEmpty = mediaListChange.items.isEmpty();
                cleanMediaFragment.setNoPhotosVisible(isEmpty);
                View view = cleanMediaFragment.selectTopView;
                if (view != null) {
                    view.setVisibility(isEmpty ^ true ? 0 : 8);
                    View view2 = cleanMediaFragment.deleteText;
                    if (view2 != null) {
                        view2.setVisibility(isEmpty ^ true ? 0 : 8);
                        View view3 = cleanMediaFragment.toolbar;
                        if (view3 != null) {
                            if (!isEmpty) {
                                i3 = 8;
                            }
                            view3.setVisibility(i3);
                            // The counts are stored before submitList, so isAllSelected sees the
                            // new totals when the selection is next updated.
                            cleanMediaFragment.photoCount = mediaListChange.imageCount;
                            cleanMediaFragment.videoCount = mediaListChange.videoCount;
                            cleanMediaFragment.getAdapter().submitList(mediaListChange.items);
                            break;
                        } else {
                            m0_2.v("mToolbar");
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
            case 1:
                ScanProgress progress = (ScanProgress) obj;
                boolean z5 = progress.start;
                int total = progress.total;
                // A start event resets the dialog to 0 of total and shows it; for example, total
                // 12 gives max 12 and the text 0 / 12.
                if (z5) {
                    ProgressDialog progressDialog = cleanMediaFragment.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.progressBar.setMax(total);
                        ProgressDialog progressDialog2 = cleanMediaFragment.progressDialog;
                        if (progressDialog2 != null) {
                            progressDialog2.setProgress(0);
                            ProgressDialog progressDialog3 = cleanMediaFragment.progressDialog;
                            if (progressDialog3 != null) {
                                progressDialog3.setProgressText("0 / " + total);
                                ProgressDialog progressDialog4 = cleanMediaFragment.progressDialog;
                                if (progressDialog4 != null) {
                                    progressDialog4.show();
                                    break;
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
                } else if (progress.done) {
                    Dialog dialog = cleanMediaFragment.progressDialog;
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            Dialog dialog2 = cleanMediaFragment.progressDialog;
                            if (dialog2 != null) {
                                dialog2.dismiss();
                                break;
                            } else {
                                m0_2.v("mProgressDialog");
                                throw null;
                            }
                        } else {
                            break;
                        }
                    } else {
                        m0_2.v("mProgressDialog");
                        throw null;
                    }
                } else {
                    // Progress events update the bar and text only while the dialog is showing, so
                    // one arriving before a start event is dropped; progress 5 of 12 reads 5 / 12.
                    Dialog dialog3 = cleanMediaFragment.progressDialog;
                    if (dialog3 != null) {
                        if (dialog3.isShowing()) {
                            ProgressDialog progressDialog5 = cleanMediaFragment.progressDialog;
                            if (progressDialog5 != null) {
                                progressDialog5.setProgress(progress.progress);
                                ProgressDialog progressDialog6 = cleanMediaFragment.progressDialog;
                                if (progressDialog6 != null) {
                                    progressDialog6.setProgressText(progress.progress + " / " + total);
                                    break;
                                } else {
                                    m0_2.v("mProgressDialog");
                                    throw null;
                                }
                            } else {
                                m0_2.v("mProgressDialog");
                                throw null;
                            }
                        } else {
                            break;
                        }
                    } else {
                        m0_2.v("mProgressDialog");
                        throw null;
                    }
                }
            default:
                ((Boolean) obj).booleanValue();
                // Snapshots the selection into updatedMediaItems, so that onActivityResult deletes
                // these same items after the system request returns.
                ArrayList arrayList = cleanMediaFragment.updatedMediaItems;
                arrayList.clear();
                arrayList.addAll(cleanMediaFragment.selectedItems);
                // Without scoped storage, the view model deletes at once and the selection is
                // cleared here. With it, MediaHelper.deleteMediaFiles is called with request code
                // 2, which CleanMediaFragment.onActivityResult matches before deleting.
                if (!StorageHelper.isScopedStorage()) {
                    CleanViewModel viewModel = cleanMediaFragment.getViewModel2();
                    m0_2.i(arrayList, "mUpdatedMediaItems");
                    viewModel.deleteItems(arrayList);
                    cleanMediaFragment.clearSelection();
                    break;
                } else {
                    MediaHelper.deleteMediaFiles(cleanMediaFragment, arrayList, 2);
                    break;
                }
        }
        // Every handled case ends here with Unit, since Function1 must return a value.
        return unit;
    }
}
