/*
 * Fills the preset filter list and a map from filter class to its renderer when constructed.
 * filters is static and is replaced as a whole by each construction with a fresh list of 14
 * entries, each starting at intensity 1.0 from FilterEntry; filterMap belongs to the instance and
 * holds one ImageFilterFx.
 */
package editor.data;

import android.content.Context;

import com.fenvaro.simpleeditor.filter.ImageFilter;
import com.fenvaro.simpleeditor.filter.ImageFilterFx;

import java.util.ArrayList;
import java.util.HashMap;

import editor.model.FilterEntry;
import gallery.photomanager.photogallery.hidepictures.R;

/**
 * The preset filters (their LUT drawables, in the order of FilterFragment.filterIcons) and the
 * image filters that render them, keyed by filter class.
 */
public final class FilterChain {
    public static ArrayList<FilterEntry> filters = new ArrayList<>();
    public final HashMap<Class, ImageFilter> filterMap = new HashMap<>();

    public FilterChain(Context context) {
        // Delegates with 0, so both constructors build the same state.
        this(context, 0);
    }

    public FilterChain(Context context, int unused) {
        // The renderer is built from the application context, not the context passed in.
        filterMap.put(ImageFilterFx.class, new ImageFilterFx(context.getApplicationContext()));
        ArrayList<FilterEntry> list = new ArrayList<>();
        list.add(new FilterEntry(R.drawable.filtershow_fx_0005_punch, "Punch"));
        list.add(new FilterEntry(R.drawable.filtershow_fx_0000_vintage, "Vintage"));
        list.add(new FilterEntry(R.drawable.filtershow_fx_0004_bw_contrast, "B/W Contrast"));
        list.add(new FilterEntry(R.drawable.filtershow_fx_0002_bleach, "Bleach"));
        list.add(new FilterEntry(R.drawable.filtershow_fx_0001_instant, "Instant"));
        list.add(new FilterEntry(R.drawable.filtershow_fx_0007_washout, "Washout"));
        list.add(new FilterEntry(R.drawable.filtershow_fx_0003_blue_crush, "Blue Crush"));
        list.add(new FilterEntry(R.drawable.filtershow_fx_0008_washout_color, "Washout Color"));
        list.add(new FilterEntry(R.drawable.filtershow_fx_0006_x_process, "X Process"));
        list.add(new FilterEntry(R.drawable.portrait_1_1, "Portrait 1"));
        list.add(new FilterEntry(R.drawable.portrait_2_1, "Portrait 2"));
        list.add(new FilterEntry(R.drawable.portrait_3_1, "Portrait 3"));
        list.add(new FilterEntry(R.drawable.portrait_4_1, "Portrait 4"));
        list.add(new FilterEntry(R.drawable.portrait_5_1, "Portrait 5"));
        // Assigned only after the list is complete, so readers of filters never see it partly
        // filled; indices 9 to 13 are the five portrait presets.
        filters = list;
    }
}
