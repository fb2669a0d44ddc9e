/*
 * Builds one list of remembered media by appending the image cache and then the video cache, and
 * sorts the result with MediaItem.COMPARATOR.
 */
package app.today;

import android.util.Log;

import app.album.MediaItem;


import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class PastTodayProcessor {
    public final ArrayList items;

    public PastTodayProcessor(List mMemoryImageCache, List mMemoryVideoCache) {
        m0_2.i(mMemoryImageCache, "mMemoryImageCache");
        m0_2.i(mMemoryVideoCache, "mMemoryVideoCache");
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        try {
            arrayList.addAll(mMemoryImageCache);
            arrayList.addAll(mMemoryVideoCache);
        } catch (ConcurrentModificationException e) {
            Log.e("PastTodayProcessor", "init error: " + e);
        }
        try {
            Collections.sort(arrayList, MediaItem.COMPARATOR);
        } catch (IllegalArgumentException e) {
            Log.e("PastTodayProcessor", "init error: " + e);
        }
    }
}
