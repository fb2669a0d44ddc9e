package media;

import android.content.res.Resources;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Column counts and cell sizes of the media grids. sizeMap maps a portrait column count to the
 * landscape column count that keeps the same cell size; MediaDataSource fills it and itemSpacing
 * once at start.
 */
public final class SpanCalculator {
    /** Portrait column count to landscape column count. */
    public static final LinkedHashMap<Integer, Integer> sizeMap = new LinkedHashMap<>();

    /** Gap between two cells, in pixels. */
    public static int itemSpacing;

    private SpanCalculator() {
    }

    /**
     * Cell side in pixels for the column count: the screen side across the grid (the shorter side
     * in portrait, orientation 0, the longer one in landscape) less the gaps, shared by the columns.
     */
    public static int itemSize(int columns, int orientation) {
        Resources resources = Resources.getSystem();
        int width = resources.getDisplayMetrics().widthPixels;
        int height = resources.getDisplayMetrics().heightPixels;
        int side = orientation == 0 ? Math.min(width, height) : Math.max(width, height);
        return (side - itemSpacing * (columns - 1)) / columns;
    }

    /** Same as itemSize. */
    public static int getItemSize(int columns, int orientation) {
        return itemSize(columns, orientation);
    }

    /** The gap between cells; the same for every cell size and orientation. */
    public static int getItemSpacing(int itemSize, int orientation) {
        return itemSpacing;
    }

    /** The landscape column count for a portrait one; unknown counts stay as they are. */
    public static int toLandscapeColumns(int portraitColumns) {
        Integer columns = sizeMap.get(portraitColumns);
        return columns != null ? columns : portraitColumns;
    }

    /** The portrait column count whose landscape count is the given one; unknown counts stay. */
    public static int toPortraitColumns(int landscapeColumns) {
        for (Map.Entry<Integer, Integer> entry : sizeMap.entrySet()) {
            if (entry.getValue() == landscapeColumns) {
                return entry.getKey();
            }
        }
        return landscapeColumns;
    }
}
