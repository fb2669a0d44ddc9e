package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

/** View helpers for fragment transitions. */
public final class b1_2 {
    private b1_2() {
    }

    /** Gives every view of the list the visibility (a View constant such as View.INVISIBLE). */
    public static void b(int visibility, ArrayList<View> views) {
        for (int i = views.size() - 1; i >= 0; i--) {
            views.get(i).setVisibility(visibility);
        }
    }
}
