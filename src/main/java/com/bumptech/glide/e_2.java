package com.bumptech.glide;

import android.content.Context;

/** The app's helper functions. */
public final class e_2 {
    private e_2() {
    }

    /** The given dp length in whole pixels, rounded to nearest. */
    public static int c(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the context's layout runs right to left. */
    public static boolean o(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }
}
