package app.menu;

import androidx.fragment.app.b0_2;

import com.google.android.gms.internal.play_billing.m0_2;

import base.UnitValue;

import app.album4.PhotosFragment;

import gallery.album.spacing.AlbumFragment;

import app.timeline.TimeScrollDetailFragment;

import homephotos.HomePhotosFragment;

import pages.PageFragment;

import functions.UnaryFunction;

import support.LambdaBase;

/**
 * Called for each child fragment. Kind 0 records the tab fragments on HomeFragment, and any other
 * kind passes the shared helper to PageFragment instances.
 */
public final class FragmentCallback extends LambdaBase implements UnaryFunction {
    public final int kind;
    public final HomeFragment menuFragment;

    public FragmentCallback(HomeFragment menuFragment, int kind) {
        super(1);
        this.kind = kind;
        this.menuFragment = menuFragment;
    }

    public final void handleFragment(b0_2 fragment) {
        int kind = this.kind;
        HomeFragment menuFragment = this.menuFragment;
        switch (kind) {
            case 0:
                m0_2.i(fragment, "it");
                // ScrollDispatcher reads these fields and throws while they are unset, so they
                // must be filled before a tab is reselected. Fragments of other types are ignored.
                if (fragment instanceof HomePhotosFragment) {
                    menuFragment.photosFragment = (PhotosFragment) fragment;
                } else if (fragment instanceof AlbumFragment) {
                    menuFragment.albumFragment = (AlbumFragment) fragment;
                } else if (fragment instanceof TimeScrollDetailFragment) {
                    menuFragment.timeFragment = (TimeScrollDetailFragment) fragment;
                }
                return;
            default:
                m0_2.i(fragment, "it");
                // Non-page fragments are left untouched.
                if (fragment instanceof PageFragment) {
                    ((PageFragment) fragment).helper = menuFragment.helper;
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                handleFragment((b0_2) obj);
                return unit;
            default:
                handleFragment((b0_2) obj);
                return unit;
        }
    }
}
