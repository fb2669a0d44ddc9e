/*
 * Kotlin one-argument callback that receives a Fragment, acts on it for HomeFragment and returns
 * Unit. Kind 0 stores child fragments into HomeFragment's photosFragment, albumFragment or
 * timeFragment fields by type, and ScrollDispatcher later reads those fields and throws if they
 * are still null. Any other kind gives each PageFragment the HomeFragment's helper.
 */
package app.menu;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.Unit;

import app.album4.PhotosFragment;

import gallery.album.spacing.AlbumFragment;

import app.timeline.TimeScrollDetailFragment;

import gallery.camera.GalleryPhotosFragment;

import pages.PageFragment;

import kotlin.jvm.functions.Function1;

import lambdas.LambdaBase;

public final class FragmentCallback extends LambdaBase implements Function1 {
    public final int kind;
    public final HomeFragment menuFragment;

    public FragmentCallback(HomeFragment menuFragment, int kind) {
        super(1);
        this.kind = kind;
        this.menuFragment = menuFragment;
    }

    public final void handleFragment(Fragment fragment) {
        int kind = this.kind;
        HomeFragment menuFragment = this.menuFragment;
        switch (kind) {
            case 0:
                m0_2.i(fragment, "it");
                // The first matching type wins, and a fragment of none of these three types is
                // ignored. A GalleryPhotosFragment is cast to PhotosFragment, which throws unless
                // it is one.
                if (fragment instanceof GalleryPhotosFragment) {
                    menuFragment.photosFragment = (PhotosFragment) fragment;
                } else if (fragment instanceof AlbumFragment) {
                    menuFragment.albumFragment = (AlbumFragment) fragment;
                } else if (fragment instanceof TimeScrollDetailFragment) {
                    menuFragment.timeFragment = (TimeScrollDetailFragment) fragment;
                }
                return;
            default:
                m0_2.i(fragment, "it");
                // Other fragment types are left untouched.
                if (fragment instanceof PageFragment) {
                    ((PageFragment) fragment).helper = menuFragment.helper;
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                handleFragment((Fragment) obj);
                return unit;
            default:
                handleFragment((Fragment) obj);
                return unit;
        }
    }
}
