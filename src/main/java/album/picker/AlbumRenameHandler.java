/*
 * Receives the two-string result of a rename prompt and, for variant 0, renames the album given at
 * construction through the album fragment. When MediaType requires a media store request, the
 * selected albums are copied into the pending list and passed to loadAlbumDetails with code 1.
 * Otherwise a renaming progress dialog is shown, and an ItemSaveJob is launched in the view
 * model's scope with the album, the new name and the view model's event channel. The new name is
 * stored on the fragment on both paths.
 */
package album.picker;

import androidx.fragment.app.b0_2;

import app.album.AlbumItem;
import app.album.DisplayItem;
import app.album.MediaItem;

import app.billing.EventChannel;
import app.billing.FileRepository;
import app.billing.flows.ItemSaveJob;
import app.billing.flows.MediaViewModel;

import kotlin.collections.CollectionsKt;

import jobs.ColorFilterUtils;

import app.media.MediaType;

import app.media2.MediaHelper;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function2;

import com.google.android.gms.internal.play_billing.m0_2;

import app.detail2.CutoutDetailFragment;

import gallery.photomanager.photogallery.hidepictures.R;

import lambdas.LambdaBase;

import kotlin.Unit;

import java.util.ArrayList;

/*
    Handles rename results (new name, new path) for the album and detail fragments;
    the variant selects the owning fragment.
*/
public final class AlbumRenameHandler extends LambdaBase implements Function2 {
    public final int variant;
    public final b0_2 owner;
    /**
     * This is cast to AlbumItem on the direct rename path, so variant 0 needs an AlbumItem here.
     */
    public final DisplayItem albumItem;

    public AlbumRenameHandler(b0_2 owner, DisplayItem albumItem, int variant) {
        // Arity 2 is passed to the lambda base to match the two-argument invoke.
        super(2);
        this.variant = variant;
        this.owner = owner;
        this.albumItem = albumItem;
    }

    public final void renameAlbum(String s, String p) {
        switch (variant) {
            case 0: {
                BaseAlbumFragment fragment = (BaseAlbumFragment)owner;
                m0_2.i(s, "newName");
                m0_2.i(p, "<anonymous parameter 1>");
                // Stored before the branch, so the name is on the fragment whichever path runs.
                fragment.setMRenameAlbumName(s);
                if (MediaType.requiresMediaStoreRequest()) {
                    // The same pending-list refill as the flag callback in AlbumFragmentCallback,
                    // but with code 1 instead of 0.
                    ArrayList albums = fragment.getPendingItems();
                    albums.clear();
                    albums.addAll(fragment.getSelectedAlbums());
                    fragment.getMediaViewModel().loadAlbumDetails(albums, fragment.lifecycleCallback, 1);
                } else {
                    fragment.getMProgressDialog().show(R.string.cgallery_album_renaming);
                    MediaViewModel viewModel = fragment.getMediaViewModel();
                    AlbumItem albumItem_ = (AlbumItem)albumItem;
                    EventChannel eventChannel = viewModel.eventChannel;
                    m0_2.i(albumItem_, "albumItem");
                    // The job starts with the progress dialog already showing.
                    ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel),
                            null,
                            new ItemSaveJob(viewModel, albumItem_, s, eventChannel, null), 3);
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every variant ends up in renameAlbum, which acts only for variant 0; other values return
        // Unit with no changes.
        switch (variant) {
            default:
                renameAlbum((String)p1, (String)p2);
                return Unit.INSTANCE;
        }
    }
}
