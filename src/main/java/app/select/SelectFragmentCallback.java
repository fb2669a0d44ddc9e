/*
 * A Kotlin Function1 that runs one of three actions against a SelectWithTimeFragment, chosen by
 * the kind fixed at construction. Kind 0 places the fragment's DetailSelectFragment into
 * select_list_container inside a fragment transaction. Kind 1 stores a given fragment into that
 * field when it is a DetailSelectFragment. Every other kind hands an album list to the album
 * adapter and, on the first load only, posts a task to the album card view. Kind 0 ends in a
 * thrown exception if the field is still null, so the field must be set before kind 0 runs.
 */
package app.select;

import android.view.View;

import androidx.fragment.app.b0_2;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.List;

import album.BaseAlbumAdapter;

public final class SelectFragmentCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;

    public final SelectWithTimeFragment owner;

    public SelectFragmentCallback(SelectWithTimeFragment owner, int i) {
        // Arity 1 matches the single argument that invoke receives.
        super(1);

        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit kotlinUnit = kotlin.Unit.INSTANCE;
        SelectWithTimeFragment galleryFragment = owner;

        switch (kind) {
            case 0:
                androidx.fragment.app.a_2 transaction = (androidx.fragment.app.a_2) obj;
                m0_2.i(transaction, "$this$addFragment");
                DetailSelectFragment fragment = galleryFragment.selectListFragment;
                if (fragment == null) {
                    m0_2.v("mSelectListFragment");
                    throw null;
                }
                // The fragment is added with a null tag, so it carries no tag for later lookups.
                transaction.j(R.id.select_list_container, fragment, null);
                return kotlinUnit;
            case 1:
                b0_2 candidate = (b0_2) obj;
                m0_2.i(candidate, "it");
                // Fragments of any other type leave selectListFragment unchanged.
                if (candidate instanceof DetailSelectFragment) {
                    galleryFragment.selectListFragment = (DetailSelectFragment) candidate;
                }
                return kotlinUnit;
            default:
                List list = (List) obj;
                BaseAlbumAdapter adapter = galleryFragment.albumAdapter;
                if (adapter != null) {
                    m0_2.h(list, "it");
                    adapter.setAlbums(list);
                    // The flag is cleared before posting, so later album updates only refresh the
                    // adapter and the card task is posted at most once.
                    if (galleryFragment.isFirstLoad) {
                        galleryFragment.isFirstLoad = false;
                        View view = galleryFragment.albumCard;
                        if (view != null) {
                            // Posting to the card view's queue runs the task after the current
                            // pass, when the adapter already holds the new albums.
                            view.post(new androidx.activity.d_2(21, galleryFragment));
                            return kotlinUnit;
                        }
                        m0_2.v("mAlbumCard");
                        throw null;
                    }
                    return kotlinUnit;
                }
                m0_2.v("mAlbumAdapter");
                throw null;
        }
    }
}
