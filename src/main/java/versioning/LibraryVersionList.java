package versioning;

import java.util.Iterator;
import java.util.Set;

/** Container holding the joined version names of a set of libraries and an associated holder. */
public final class LibraryVersionList {

    /**
     * Space-separated list of library name/version pairs.
     */
    public final String versionString;
    /**
     * Holder passed in together with the library versions.
     */
    public final TaggedHolder info;

    /**
     * Construct a new instance.
     * @param libraryVersions Set of library names and versions
     * @param info holder kept together with the version string
     */
    public LibraryVersionList(Set<LibraryVersion> libraryVersions, TaggedHolder info) {
        // Built once here, so later changes to the set do not alter this string.
        this.versionString = joinLibraryVersions(libraryVersions);
        this.info = info;
    }

    /**
     * Convert the given set of library names and versions into a space separated string.
     * @param libraryVersions Set of {@link LibraryVersion} objects for all available libraries
     * @return String with all libraries names/versions joined by spaces
     */
    public static String joinLibraryVersions(Set<LibraryVersion> libraryVersions) {
        // Each entry becomes name/version, separated by single spaces with none at the end, e.g.
        // {a 1, b 2} gives "a/1 b/2". Order follows the set's iterator, and an empty set yields no
        // entries.
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> iterator = libraryVersions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            builder.append(libraryVersion.libraryName);
            builder.append('/');
            builder.append(libraryVersion.version);
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
