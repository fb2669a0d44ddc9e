package androidx.viewpager2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

/**
 * The app's pager adapter over fragments: b() gives the page count and r(position) the fragment
 * of a page; the pages' state is kept by FragmentStateAdapter.
 */
public abstract class f_2 extends FragmentStateAdapter {

    public f_2(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /** The number of pages. */
    public abstract int b();

    /** A new fragment for the page at the position. */
    public abstract Fragment r(int position);

    @Override
    public final int getItemCount() {
        return b();
    }

    @Override
    public final Fragment createFragment(int position) {
        return r(position);
    }
}
