/*
 * Holds the taken, added and modified timestamps and an optional cover item shared by album and
 * media entries. It also defines the base Parcel layout that subclasses extend by calling the
 * parcel constructor and writeToParcel first, then appending their own fields. The copy
 * constructor carries the timestamps and cover across, while the cover constructor sets only the
 * cover.
 */
package app.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.m0_2;

public abstract class AbstractMediaItem extends DisplayItem implements Parcelable, Cloneable {

    public MediaItem cover; // 相册封面

    protected AbstractMediaItem() {}

    public AbstractMediaItem(AbstractMediaItem other) {
        m0_2.i(other, "other");
        this.dateTaken = other.dateTaken;
        this.dateAdded = other.dateAdded;
        this.dateModified = other.dateModified;
        // The copy shares the same cover object by reference rather than a copy of it.
        this.cover = other.cover;
    }

    public AbstractMediaItem(MediaItem cover) {
        m0_2.i(cover, "cover");
        this.cover = cover;
    }

    @Override
    public final int describeContents() {
        return 0;
    }


    /**
     * Parcel layout: flag then dateTaken, flag then dateAdded, dateModified with no flag, then a
     * flag and the cover if present. Subclasses append their fields after this, so both sides must
     * keep the same order.
     */
    public AbstractMediaItem(Parcel parcel) {
        super();
        m0_2.i(parcel, "parcel");

        boolean b = (parcel.readInt() > 0);
        if (b) {
            dateTaken = parcel.readLong();
        }

        b = (parcel.readInt() > 0);
        if (b) {
            dateAdded = parcel.readLong();
        }

        dateModified = parcel.readLong();

        b = (parcel.readInt() > 0);
        if (b) {
            cover = parcel.readParcelable(MediaItem.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        m0_2.i(parcel, "parcel");

        // The taken and added flags are always written as 1, so the reading side reads both longs;
        // the parcel constructor accepts any positive flag.
        parcel.writeInt(1);
        parcel.writeLong(dateTaken);
        parcel.writeInt(1);
        parcel.writeLong(dateAdded);

        parcel.writeLong(dateModified);

        boolean b = (cover != null);
        parcel.writeInt(b ? 1 : 0);
        if (b) {
            parcel.writeParcelable(cover, flags);
        }
    }


}
