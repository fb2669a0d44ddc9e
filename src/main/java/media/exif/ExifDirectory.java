package media.exif;

import java.util.HashMap;

/** One EXIF directory (IFD) with its id and its entries by tag id. */
public final class ExifDirectory {
    public final int id;
    public final HashMap<Integer, ExifEntry> entries = new HashMap<>();

    public ExifDirectory(int id) {
        this.id = id;
    }

    /** Stores the entry under its tag id; returns the entry it replaced, or null. */
    public final ExifEntry putTag(ExifEntry entry) {
        return entries.put(entry.tagId, entry);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ExifDirectory)) {
            return false;
        }
        ExifDirectory other = (ExifDirectory) o;
        return other.id == id && other.entries.equals(entries);
    }

    @Override
    public final int hashCode() {
        return id * 31 + entries.hashCode();
    }
}
