/*
 * Routes one-argument callbacks into the album fragment. The variant fixed at construction decides
 * how the argument is read: sort options, a loaded media list, a progress event, a flag, or an
 * attached child fragment. Each branch casts the argument to the type its variant expects and
 * returns Unit, so callers must pair each variant with a matching argument type or the cast fails.
 * The only shared state is the fragment itself, whose adapter, progress dialog, selection list and
 * pending list are read and written here.
 */
package album.picker;

import androidx.fragment.app.b0_2;

import app.gallery.album2.PrivateAlbumFragment;

import app.progress.ProgressEvent;

import app.sort.SortManager;

import media.MediaListChange;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.internal.play_billing.m0_2;

import lambdas.LambdaBase;

import kotlin.Unit;

import java.util.ArrayList;

/*
    Single-argument callback used by the album fragment; the variant selects what it handles.
*/
public final class AlbumFragmentCallback extends LambdaBase implements Function1 {
    /**
     * Values 0 to 3 pick the matching branch below, and any other value falls into the
     * child-fragment branch.
     */
    public final int variant;
    public final BaseAlbumFragment fragment;

    public AlbumFragmentCallback(BaseAlbumFragment fragment, int variant) {
        // Arity 1 is passed to the lambda base to match the single-argument invoke.
        super(1);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        Unit unit = Unit.INSTANCE;

        switch (this.variant) {
            // Sort options changed: apply them
            case 0: {
                SortManager sortOptions = (SortManager)p1;
                // A null sort value is ignored, so neither the stored options nor the list change.
                if (sortOptions != null) {
                    // The options are stored first and then applied; in AlbumMoreFragment,
                    // applying launches a fetch on the view model with the screen's album mode.
                    fragment.setSortOptions(sortOptions);
                    fragment.applySortOptions(sortOptions);
                }
                return unit;
            }

            // Album data loaded: update the adapter
            case 1: {
                MediaListChange data = (MediaListChange)p1;
                // The total is this load's item count, so 7 albums gives 7; AlbumMoreFragment
                // compares the selection size with it to tick select-all.
                fragment.setTotalAlbumCount(data.items.size());
                fragment.onAlbumDataLoaded(data);
                // The adapter gets the new list only after the fragment has handled the change.
                fragment.mAdapter.setAlbums(data.items);
                return unit;
            }

            // Progress event while in select mode
            case 2: {
                ProgressEvent progress = (ProgressEvent)p1;
                // Progress is shown only while albums are being selected; outside select mode the
                // event is dropped.
                if (fragment.getMIsSelectMode()) {
                    boolean started = progress.started;
                    int total = progress.total;
                    // There are three phases. A start event resets the bar to 0 of total and shows
                    // the dialog, a finish event refreshes the albums and closes the dialog, and
                    // any other event updates the count only if the dialog is up; with total 12
                    // and current 5 the text reads "5 / 12".
                    if (started) {
                        fragment.mProgressDialog.progressBar.setMax(total);
                        fragment.mProgressDialog.setProgress(0);
                        fragment.mProgressDialog.setProgressText("0 / " + total);
                        fragment.mProgressDialog.show();
                    } else if (progress.finished) {
                        fragment.postUpdateAlbums();
                        // The dismiss is guarded, so a finish event with no visible dialog leaves
                        // the dialog alone.
                        if (fragment.mProgressDialog.isShowing()) {
                            fragment.mProgressDialog.dismiss();
                        }
                    } else if (fragment.mProgressDialog.isShowing()) {
                        fragment.mProgressDialog.setProgress(progress.current);
                        fragment.mProgressDialog.setProgressText(progress.current + " / " + total);
                    }
                }
                return unit;
            }

            // Store the flag and reload the selected albums
            case 3: {
                // The argument must be a Boolean, and the flag is stored before the load is
                // started.
                fragment.autoRefresh = (Boolean)p1;
                // The pending list is emptied and refilled from the current selection, then passed
                // to the view model with code 0; AlbumRenameHandler uses the same path with code
                // 1.
                ArrayList albums = fragment.getPendingItems();
                albums.clear();
                albums.addAll(fragment.getSelectedAlbums());
                fragment.getMediaViewModel().loadAlbumDetails(albums, fragment.lifecycleCallback, 0);
                return unit;
            }

            // Child fragment attached: hand over the item click listener
            default: {
                m0_2.i((b0_2)p1, "it");
                // Only PrivateAlbumFragment children receive the listener; other fragment types
                // pass through untouched.
                if (p1 instanceof PrivateAlbumFragment) {
                    ((PrivateAlbumFragment)p1).mediaListener = fragment.mPrivateAlbumListener;
                }
                return unit;
            }
        }
    }
}
