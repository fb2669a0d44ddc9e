/*
 * Rebuilds AlbumItem objects from a Parcel by handing it to AlbumItem's parcel constructor, and
 * makes typed arrays for Android's Parcelable machinery.
 */
package app.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of AlbumItem.
 */
public final class AlbumCreator implements Parcelable.Creator<AlbumItem> {
    @Override
    public AlbumItem createFromParcel(Parcel parcel) {
        return new AlbumItem(parcel);
    }

    @Override
    public AlbumItem[] newArray(int size) {
        return new AlbumItem[size];
    }
}
