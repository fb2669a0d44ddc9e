/*
 * Reacts to fragment lifecycle events for one owner fragment, and kind picks both the owner's type
 * and which reactions run. Kind 0 calls PrivateDetailFragment.removeDetailCallback when a
 * PrivateVerifyFragment attaches. Kind 1 keeps a SearchFragment's result flag and keyboard in step
 * with its result and grid children. Kind 2 clears TimeFragment flags as its children resume. Each
 * event method switches on kind and returns at once for kinds it does not handle.
 */
package app.detail3;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.b0_2;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.fragment.MediaGridFragment;


import app.gallery.ui.SearchFragment;
import app.gallery.ui.SearchResultFragment;

import app.timedetail.TimeDetailFragment;

import ui.timeexpand.TimeExpandFragment;

import app.timeline.MoreEventFragment;
import app.timeline.TimeFragment;

import verify.PrivateVerifyFragment;

public final class FragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * 0 is the private detail owner, 1 search and 2 timeline; with any other value every callback
     * does nothing.
     */
    public final int kind;
    /**
     * Cast to PrivateDetailFragment, SearchFragment or TimeFragment by kind, so the kind and owner
     * must match or the cast throws ClassCastException.
     */
    public final b0_2 fragment;

    public FragmentLifecycleCallback(int i, b0_2 fragment) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        b0_2 fragment = this.fragment;
        switch (this.kind) {
            case 0:
                m0_2.i(fm, "fm");
                m0_2.i(f, "f");
                if (f instanceof PrivateVerifyFragment) {
                    // removeDetailCallback unregisters the owner's fragmentCallback, which is this
                    // object for kind 0, so this runs at most once per registration.
                    PrivateDetailFragment.removeDetailCallback((PrivateDetailFragment) fragment);
                    return;
                }
                return;
            case 1:
                m0_2.i(fm, "fm");
                m0_2.i(f, "f");
                if (f instanceof SearchResultFragment) {
                    SearchFragment searchFragment = (SearchFragment) fragment;
                    // showResult goes back to true only in onFragmentStarted, so between attach
                    // and start of a result fragment the flag reads false.
                    searchFragment.setShowResult(false);
                    searchFragment.setSearchResultFragment(null);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFragmentResumed(FragmentManager fm, Fragment f) {
        b0_2 fragment = this.fragment;
        switch (this.kind) {
            case 2:
                m0_2.i(fm, "fm");
                m0_2.i(f, "f");
                TimeFragment timeFragment = (TimeFragment) fragment;
                boolean z = timeFragment.showMore;
                // showMore chooses which child counts: TimeExpandFragment when set,
                // TimeDetailFragment when not; for example, with showMore true a resumed
                // TimeDetailFragment leaves timeDetailResumed unchanged.
                if (z && (f instanceof TimeExpandFragment)) {
                    timeFragment.timeDetailResumed = false;
                } else if (!z && (f instanceof TimeDetailFragment)) {
                    timeFragment.timeDetailResumed = false;
                }
                // Checked whatever showMore holds.
                if (f instanceof MoreEventFragment) {
                    timeFragment.showMore2 = false;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFragmentStarted(FragmentManager fm, Fragment f) {
        b0_2 fragment = this.fragment;
        switch (this.kind) {
            case 1:
                m0_2.i(fm, "fm");
                m0_2.i(f, "f");
                if (f instanceof MediaGridFragment) {
                    SearchFragment searchFragment = (SearchFragment) fragment;
                    int i = SearchFragment.ZERO_CODE;
                    searchFragment.hideKeyboard();
                    return;
                } else {
                    if (f instanceof SearchResultFragment) {
                        ((SearchFragment) fragment).setShowResult(true);
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }
}
