/*
 * Serves a fixed list of fragments to its base adapter: b() gives the list size and r(position)
 * casts the entry at that position to Fragment.
 */
package app.gallery.ui2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.f_2;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListAdapter extends f_2 {
    public final List fragments;

    public FragmentListAdapter(FragmentManager fm, Lifecycle lifecycle, ArrayList fragments) {
        super(fm, lifecycle);
        // The list is stored as passed, so later changes by the caller show up in both methods.
        this.fragments = fragments;
    }

    @Override
    public final int b() {
        return fragments.size();
    }

    @Override
    public final Fragment r(int position) {
        // A position outside the list throws IndexOutOfBoundsException, and a non-Fragment entry
        // throws ClassCastException.
        return (Fragment) fragments.get(position);
    }
}
