/*
 * Handles a toolbar click by its kind. Only kind 16 acts: target is cast to a Fragment, and the
 * back press goes through its activity's OnBackPressedDispatcher, so any registered back callbacks
 * run first.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Click listener of a screen's toolbar; kind 16: the settings screen's back arrow goes back. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 16) {
            // A kind-16 target that is not a Fragment throws here; a detached fragment has no
            // activity, so the click is ignored.
            FragmentActivity activity = ((Fragment) target).getActivity();
            if (activity != null) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }
}
