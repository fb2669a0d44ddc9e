/*
 * Holds parsed EXIF metadata: a byte order, up to five directories indexed by IFD id 0 to 4, a
 * list of tag byte arrays and optional raw data. addTag files an entry into the directory for its
 * ifd and creates that directory on first use, and getIfd reads one back; both accept only ids 0
 * to 4. equals compares all of this state and uses getIfd to walk the directories.
 */
package media.exif;

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public final class ExifData {
    public final ByteOrder byteOrder;
    public final ExifDirectory[] ifdGroups;

    /**
     * equals casts each element to byte[], so the entries are expected to be byte arrays.
     */
    public final ArrayList tags;

    public byte[] rawData;

    public ExifData(ByteOrder byteOrder) {
        this.ifdGroups = new ExifDirectory[5];
        final ArrayList arrayList = new ArrayList();
        this.tags = arrayList;
        this.byteOrder = byteOrder;
    }

    /**
     * Returns what the directory's putTag returns, or null for a null entry or an ifd outside 0 to
     * 4. For example, an entry with ifd 2 creates ifdGroups[2] if that slot is still empty and is
     * then stored there.
     */
    public final ExifEntry addTag(final ExifEntry permissionCallback) {
        final boolean valid;
        final int ifdId;
        ExifDirectory grainAlgorithm;
        ExifDirectory grainAlgorithm2;
        if (permissionCallback != null) {
            ifdId = permissionCallback.ifd;
            final int n = 0;
            switch (ifdId) {
                default:
                    valid = (n != 0);
                    break;
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    valid = true;
                    break;
            }
            if (valid) {
                grainAlgorithm2 = this.ifdGroups[ifdId];
                if (grainAlgorithm2 == null) {
                    grainAlgorithm2 = new ExifDirectory(ifdId);
                    this.ifdGroups[ifdId] = grainAlgorithm2;
                }
                grainAlgorithm = grainAlgorithm2;
                return grainAlgorithm.putTag(permissionCallback);
            }
        }
        return null;
    }

    public final ExifDirectory getIfd(final int n) {
        final boolean valid;
        Charset charset = ExifEntry.CHARSET;
        switch (n) {
            default:
                valid = false;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                valid = true;
                break;
        }
        if (valid) {
            // This can still be null when no tag for this id has been added.
            return this.ifdGroups[n];
        }
        return null;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ExifData)) {
            return false;
        }
        final ExifData exifData = (ExifData) o;
        // Byte order is compared by identity, which works for ByteOrder's two constants. rawData
        // is compared by content, and two null arrays count as equal.
        if (exifData.byteOrder != this.byteOrder || exifData.tags.size() != this.tags.size() || !Arrays.equals(exifData.rawData, this.rawData)) {
            return false;
        }
        for (int i = 0; i < this.tags.size(); ++i) {
            if (!Arrays.equals((byte[]) exifData.tags.get(i), (byte[]) this.tags.get(i))) {
                return false;
            }
        }
        for (int j = 0; j < 5; ++j) {
            final ExifDirectory ifd = exifData.getIfd(j);
            final ExifDirectory ifd2 = this.getIfd(j);
            // A group is compared with equals only when it is not the same instance; a null group
            // on only one side makes the objects unequal.
            if (ifd != ifd2 && (ifd == null || !ifd.equals(ifd2))) {
                b = false;
                break;
            }
        }
        return b;
    }
}
