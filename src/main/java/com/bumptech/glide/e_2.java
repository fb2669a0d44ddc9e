package com.bumptech.glide;

import android.content.Context;

/** The app's helper functions. */
public final class e_2 {
    /** The ads and gift on-off switch: gift icons and promotions show only while it is on. */
    public static volatile boolean adsSwitch = true;

    private e_2() {
    }

    /** Whether ads and gift icons are switched on. */
    public static boolean m() {
        return adsSwitch;
    }

    /**
     * The list with an ad row (a MediaItem2) after every rowsBetween rows of media, a row being
     * columns media wide, while ads are switched on; with ads off, a plain copy. The ad screens
     * (layout mode 1) publish this list after the plain one.
     */
    public static java.util.List l(int rowsBetween, int columns, java.util.List list) {
        java.util.ArrayList rows = new java.util.ArrayList(list);
        if (!m()) {
            return rows;
        }
        int every = Math.max(rowsBetween, 1) * Math.max(columns, 1);
        int media = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof app.album.MediaItem && ++media % every == 0) {
                rows.add(i + 1, new app.album.MediaItem2());
                i++;
            }
        }
        return rows;
    }

    /** The given dp length in whole pixels, rounded to nearest. */
    public static int c(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the context's layout runs right to left. */
    public static boolean o(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** The file path of a uri: the path of a file uri, or the _data of a content uri; null when it has none. */
    public static String k(Context context, android.net.Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[] {"_data"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The longest side to decode an image to for editing: the screen width, widened to 1.5 or 2
     * times on the faster performance tiers 1 and 2 when over 1 GB of memory is free, and never
     * more than the image's own longest side.
     */
    public static int j(int screenWidth, int imageWidth, int imageHeight, int tier, int availRamMB) {
        float scale = availRamMB <= 1024 ? 1f : tier == 2 ? 2f : tier == 1 ? 1.5f : 1f;
        int limit = (int) (screenWidth * scale);
        int longest = Math.max(imageWidth, imageHeight);
        return longest > 0 ? Math.min(longest, limit) : limit;
    }
}
