package app.gallery.ui2;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.f_2;
import androidx.viewpager2.adapter.g_2;

import gallery.scroll.AdapterViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed fragment list. The list passed in is held as is, and its size is the
 * item count.
 */
public final class FragmentListAdapter extends f_2 {
    public final List fragments;

    public FragmentListAdapter(FragmentManager fm, Lifecycle lifecycle, ArrayList fragments) {
        super(fm, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public final int b() {
        return fragments.size();
    }

    @Override
    public final void n(AdapterViewHolder holder) {
        g_2 fragmentHolder = (g_2) holder;
    }

    @Override
    public final b0_2 r(int position) {
        // Position must lie in 0..size-1, or get throws IndexOutOfBoundsException.
        return (b0_2) fragments.get(position);
    }
}
