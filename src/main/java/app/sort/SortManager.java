/*
 * Holds an album sort mode and sort order as mutable ints, starting at 3 and 1, with equality,
 * hashing and text built from both fields.
 */
package app.sort;

public final class SortManager {
    public int mAlbumSortMode;
    public int mAlbumSortOrder;

    public SortManager() {
        this.mAlbumSortMode = 3;
        this.mAlbumSortOrder = 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SortManager)) {
            return false;
        }
        SortManager sortManager = (SortManager) other;
        return this.mAlbumSortMode == sortManager.mAlbumSortMode && this.mAlbumSortOrder == sortManager.mAlbumSortOrder;
    }

    @Override
    public final int hashCode() {
        // For example, mode 3 and order 1 hash to 3 * 31 + 1 = 94.
        return (this.mAlbumSortMode * 31) + this.mAlbumSortOrder;
    }

    @Override
    public final String toString() {
        return "SortManager(mAlbumSortMode=" + this.mAlbumSortMode + ", mAlbumSortOrder=" + this.mAlbumSortOrder + ")";
    }
}
