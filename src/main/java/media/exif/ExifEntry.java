package media.exif;

import java.nio.charset.Charset;

/** One EXIF tag, belonging to the directory (IFD) ifd. */
public final class ExifEntry {
    /** The charset of ASCII tag values. */
    public static final Charset CHARSET = Charset.forName("US-ASCII");

    public final int tagId;
    public final int ifd;

    public ExifEntry(int tagId, int ifd) {
        this.tagId = tagId;
        this.ifd = ifd;
    }
}
