/*
 * Accumulates counts, a total byte size and a media list for one cleanup category identified by
 * mId, and formats the byte total into a text and a unit for display. In the constructor, each set
 * bit replaces its argument with a default. duplicate relies on bit 16 to get a fresh list before
 * copying the elements in. reset zeroes the counters and empties the list but leaves the formatted
 * text as it was.
 */
package app.album;

import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.play_billing.m0_2;

import text.TextUtil;
import util.MediaUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class CleanItem {
    public final int mId;
    public int imageSize;
    public int videoSize;
    public long totalFileSize;
    public final ArrayList mediaList;
    public String fileSizeStr;
    public String unit;

    public CleanItem(int mId, int imageSize, int videoSize,
                     long totalFileSize, String fileSizeStr, String unit, int defaultsMask) {
        // each set bit of defaultsMask replaces the matching argument with its default
        if ((defaultsMask & 2) != 0) {
            imageSize = 0;
        }

        if ((defaultsMask & 4) != 0) {
            videoSize = 0;
        }

        if ((defaultsMask & 8) != 0) {
            totalFileSize = 0L;
        }

        // Bit 16 is the only way a list is created here; without it, the list value is null.
        ArrayList mediaList = (defaultsMask & 16) != 0 ? new ArrayList() : null;
        if ((defaultsMask & 32) != 0) {
            fileSizeStr = "";
        }

        if ((defaultsMask & 64) != 0) {
            unit = "MB";
        }

        m0_2.i(mediaList, "mediaList");
        m0_2.i(fileSizeStr, "fileSizeStr");
        m0_2.i(unit, "unit");
        this.mId = mId;
        this.imageSize = imageSize;
        this.videoSize = videoSize;
        this.totalFileSize = totalFileSize;
        this.mediaList = mediaList;
        this.fileSizeStr = fileSizeStr;
        this.unit = unit;
    }


    public final void formatSize() {
        // The size is first truncated to whole KB. Under 1024 KB the text is the integer KB count,
        // for example 512000 bytes gives 500 KB.
        long fileSize = this.totalFileSize / (long)1024;
        StringBuilder summery = new StringBuilder();
        if (fileSize  < 1024L) {
            summery.append(fileSize);
            this.unit = "KB";
        } else {
            // mSize holds whole MB, truncated by long division before the float cast.
            float mSize = (float)(fileSize / (long)1024);
            DecimalFormat df = new DecimalFormat("0.00");
            // Above 1024 MB the value is whole GB plus the leftover MB as hundredths. For example,
            // 2560 MB gives 2 + (512 / 1024 * 100) / 100 = 2.50 GB.
            if (mSize > (float)1024) {
                summery.append(df.format((float)((int)mSize / 1024) + (float)MediaUtils.roundToInt(mSize % 1024 / 1024.0F * (float)100) * 1.0F / (float)100));
                this.unit = "GB";
            } else {
                // Otherwise the fraction comes from the KB left within the last MB, for example
                // 1536 KB gives 1 + 512 / 1024 = 1.50 MB. Exactly 1024 MB stays in this branch
                // because the test above is strictly greater.
                summery.append(df.format((float)MediaUtils.roundToInt(fileSize % 1024 / 1024.0F * (float)100) * 1.0F / (float)100 + mSize));
                this.unit = "MB";
            }
        }

        String sizeText = summery.toString();
        m0_2.h(sizeText, "summery.toString()");
        this.fileSizeStr = sizeText;
    }

    public final void reset() {
        this.imageSize = 0;
        this.videoSize = 0;
        this.totalFileSize = 0L;
        this.mediaList.clear();
    }

    public final CleanItem duplicate() {
        // Mask 16 keeps every passed value and only supplies an empty list.
        CleanItem item = new CleanItem(this.mId, this.imageSize, this.videoSize, this.totalFileSize, this.fileSizeStr, this.unit, 16);
        item.mediaList.addAll(this.mediaList);
        return item;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if(!(other instanceof CleanItem))return false;
         CleanItem item = (CleanItem) other;
        if(this.mId != item.mId)return false;
        if(this.imageSize != item.imageSize)return false;
        if(this.videoSize != item.videoSize)return false;
        if(this.totalFileSize != item.totalFileSize)return false;
        if(!m0_2.c(this.mediaList,item.mediaList))return false;
        if(!m0_2.c(this.fileSizeStr,item.fileSizeStr))return false;
        if(!m0_2.c(this.unit,item.unit))return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.mId;
        result = result * 31 + this.imageSize;
        result = result * 31 + this.videoSize;
        long size = this.totalFileSize;
        // Folds the long size into an int by xoring its high and low halves, as Long.hashCode
        // does.
        result = result * 31 + (int)(size ^ size >>> 32);
        result = result * 31 + this.mediaList.hashCode();
        result = y61.l(this.fileSizeStr, result * 31, 31);
        result = result + this.unit.hashCode();
        return result;
    }

    @Override
    public String toString() {
        int id = this.mId;
        int images = this.imageSize;
        int videos = this.videoSize;
        long totalSize = this.totalFileSize;
        ArrayList list = this.mediaList;
        String sizeText = this.fileSizeStr;
        String unitText = this.unit;
        StringBuilder builder = new StringBuilder();
        builder.append("CleanItem(mId=").append(id).append(", imageSize=").append(images).append(", videoSize=").append(videos).append(", totalFileSize=").append(totalSize).append(", mediaList=").append(list).append(", fileSizeStr=").append(sizeText).append(", unit=");
        return TextUtil.appendAndBuild(builder, unitText, ")");
    }
}
