package media.exif;

import java.nio.charset.Charset;

/** One EXIF tag, belonging to the directory (IFD) ifd. */
public final class ExifEntry {
    /** The charset of ASCII tag values. */
    public static final Charset CHARSET = Charset.forName("US-ASCII");

    public final int tagId;
    public final int ifd;
    public int dataType;
    public int offset;
    /** Numbers are kept as long[]; null until the value has been read. */
    public Object value;

    public ExifEntry(int tagId, int ifd) {
        this.tagId = tagId;
        this.ifd = ifd;
    }

    public final long getValueAt(int index) {
        if (value instanceof long[]) {
            return ((long[]) value)[index];
        }
        throw new IllegalArgumentException("Cannot get integer value from " + value);
    }
}
