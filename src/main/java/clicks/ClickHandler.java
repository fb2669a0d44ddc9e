package clicks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import gallery.fragment.TimeLocationMoreFragment;

/**
 * Toolbar navigation click of TimeLocationMoreFragment (kind 4): goes back as the system back key
 * does.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final TimeLocationMoreFragment fragment;

    public ClickHandler(int kind, TimeLocationMoreFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
