/*
 * Describes one album in the gallery list: a type code, display name, folder path, mutable image
 * and video counters, and pinned and hidden flags. An album can be built from field values,
 * copied, restored from a Parcel, or derived from a cover media item whose bucket id becomes the
 * type and whose parent folder becomes the path. getTitle turns the type and path into a localized
 * label, while compareItems, equals and hashCode order and match albums by type and total count.
 */
package app.album;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import folders.FolderPaths;

public class AlbumItem extends AbstractMediaItem {

    public long dateAdded;
    public long dateTaken;

    public final int type;
    /**
     * The counters are mutable objects, and the copy constructor gives each copy its own counters
     * so later changes do not leak between copies.
     */
    public final AtomicInteger imageCount;
    public final AtomicInteger videoCount;
    public String path;
    public String name;
    public boolean checked;
    public boolean hidden;

    public static final AlbumCreator CREATOR = new AlbumCreator();

    public AlbumItem(int type, String name, String path, AtomicInteger imageCount, AtomicInteger videoCount) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.imageCount = imageCount;
        this.videoCount = videoCount;
    }


    @Override
    public int compareItems(DisplayItem other) {
        m0_2.i(other, "other");
        // Type order is used only when the base comparison ties, and a tie against a non-album
        // item sorts this album after it. Example: tied albums of type 2 and 5 give 2 - 5 = -3, so
        // type 2 comes first.
        int order = super.compareItems(other);
        if (order == 0) {
            if (other instanceof AlbumItem) {
                order = this.type - ((AlbumItem) other).type;
            } else
                order = 1;
        }
        return order;
    }

    public AlbumItem(AlbumItem other) {
        super(other);
        this.type = other.type;
        this.name = other.name;
        this.path = other.path;
        m0_2.f(other.imageCount);
        this.imageCount = new AtomicInteger(other.imageCount.intValue());
        m0_2.f(other.videoCount);
        this.videoCount = new AtomicInteger(other.videoCount.intValue());
    }

    @Override
    public Object clone() {
        return new AlbumItem(this);
    }

    @Override
    public final int compareTo(Object o) {
        return compareItems((DisplayItem) o);
    }


    public AlbumItem(MediaItem cover) {
        super(cover);
        this.type = cover.bucketId;
        this.name = cover.bucketDisplayName;
        // A cover at /a/b/c.jpg yields the path /a/b, and a null cover path leaves the album path
        // null.
        this.path = cover.path != null ? new File(cover.path).getParent() : null;

        this.imageCount = new AtomicInteger(0);
        this.videoCount = new AtomicInteger(0);
    }

    public int getTotalCount() {
        m0_2.f(imageCount);
        m0_2.f(videoCount);
        return imageCount.get() + videoCount.get();
    }


    public String getTitle(Context context) {
        m0_2.i(context, "context");
        String title;
        // special album types get fixed titles, other albums use their folder name
        if (type == 1) {
            title = context.getResources().getString(R.string.cgallery_album_top_all_images);
        } else if (type == 2) {
            title = context.getResources().getString(R.string.cgallery_album_top_video);
        } else if (type == 4) {
            title = context.getResources().getString(R.string.cgallery_action_recyclebin);
        } else if (type == 5) {
            title = context.getResources().getString(R.string.cgallery_album_more_album);
        } else {
            // Screenshot and camera folders are matched by path before the type 3, 6 and 8 checks,
            // so an album at either path keeps that title whatever its type.
            if (m0_2.c(path, FolderPaths.screenshotsPath))
                title = context.getResources().getString(R.string.cgallery_album_top_screenshot);
            else if (m0_2.c(path, FolderPaths.cameraPath))
                title = context.getResources().getString(R.string.cgallery_album_top_camera);
            else if (type == 3) {
                title = context.getResources().getString(R.string.cgallery_action_favorites);
            } else if (type == 6) {
                title = context.getResources().getString(R.string.fenvaro_recent);
            } else if (type == 8) {
                title = context.getResources().getString(R.string.cloud_share_private);
            } else {
                // The storage root folder gets the SD card title, and type 18 albums whose name is
                // the literal string "null" get the clean title.
                if (TextUtils.equals(this.path, "/storage/emulated/0")) {
                    title = context.getResources().getString(R.string.cgallery_sdcard);
                } else if (type == 18){
                    if(TextUtils.equals("null", name)){
                        title = context.getResources().getString(R.string.cgallery_clean);
                    }else {
                        title = name;
                    }
                } else {
                    title = name;
                }
            }
        }
        return title;
    }

    /**
     * Reads the base fields first, then type, name, path, the two counts and the hidden flag, in
     * the order writeToParcel uses.
     */
    public AlbumItem(Parcel parcel) {
        super(parcel);
        type = parcel.readInt();
        name = parcel.readString();
        path = parcel.readString();

        imageCount = new AtomicInteger(parcel.readInt());
        videoCount = new AtomicInteger(parcel.readInt());

        hidden = (parcel.readInt() == 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        m0_2.i(parcel, "parcel");
        super.writeToParcel(parcel, flags);
        parcel.writeInt(type);
        parcel.writeString(name);
        parcel.writeString(path);
        m0_2.f(this.imageCount);
        parcel.writeInt(this.imageCount.intValue());
        m0_2.f(this.videoCount);
        parcel.writeInt(this.videoCount.intValue());
        parcel.writeByte(hidden ? (byte) 1 : (byte) 0);
    }


    @Override
    public int hashCode() {
        // Example: type 3 with 2 images and 5 videos hashes to 31 * 3 + 2 + 5 = 100, so only the
        // sum of the counts matters, as in equals.
        int result = type;
        result = 31 * result + (imageCount != null ? imageCount.get() : 0)
                + (videoCount != null ? videoCount.get() : 0);
        return result;
    }


    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AlbumItem))
            return false;

        AlbumItem b = (AlbumItem) other;
        // An argument of type 5 makes equals return false, even when it is compared with itself.
        if (b.type == 5)
            return false;

        return b.type == this.type && b.getTotalCount() == this.getTotalCount();
    }

    /** Whether the album is pinned to the top of the list. */
    public boolean isPinned() {
        return checked;
    }
}
