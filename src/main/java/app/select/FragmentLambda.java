/*
 * Serves as a one-argument callback for SelectFragment, with its behavior fixed by mode. Mode 0
 * places selectListFragment into R.id.select_list_container through the object it receives. Mode 1
 * keeps an attached SelectListFragment as the fragment's list. Any other mode loads a list of
 * albums into albumAdapter. Every mode returns Unit.
 */
package app.select;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a_2;

import album.BaseAlbumAdapter;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.List;

public final class FragmentLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Set at construction and never changed, so one instance always takes the same branch.
     */
    public final int mode;
    public final SelectFragment fragment;

    public FragmentLambda(SelectFragment fragment, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int mode = this.mode;
        SelectFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                a_2 transaction = (a_2) obj;
                m0_2.i(transaction, "$this$addFragment");
                SelectListFragment selectListFragment = fragment.selectListFragment;
                if (selectListFragment == null) {
                    m0_2.v("mSelectListFragment");
                }
                transaction.j(R.id.select_list_container,
                    selectListFragment, (String) null);
                return unit;

            case 1:
                Fragment attached = (Fragment) obj;
                m0_2.i(attached, "it");
                // Other attached fragments are ignored, leaving selectListFragment as it was.
                if (attached instanceof SelectListFragment) {
                    fragment.selectListFragment = (SelectListFragment) attached;
                }
                return unit;

            default:
                List albums = (List) obj;
                BaseAlbumAdapter baseAlbumAdapter = fragment.albumAdapter;
                if (baseAlbumAdapter == null) {
                    m0_2.v("mAlbumAdapter");
                }
                m0_2.h(albums, "it");
                baseAlbumAdapter.setAlbums(albums);
                // The flag is cleared before posting, so the posted action runs once per enabling
                // of multi-select, after the albums are set, at a later turn of the UI thread.
                if (fragment.multiSelectEnabled) {
                    fragment.multiSelectEnabled = false;
                    View albumCard = fragment.albumCard;
                    if (albumCard == null) {
                        m0_2.v("mAlbumCard");
                    }
                    albumCard.post(new androidx.activity.d_2(20, fragment));
                }
                return unit;
        }
    }
}
