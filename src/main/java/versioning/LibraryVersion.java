/*
 * Immutable pair of library name and version, where both must be non-null or the constructor
 * throws NullPointerException. Equality and hashCode use both fields, so instances work as members
 * of a Set.
 */
package versioning;

/** Container for a library name and its version. */
public final class LibraryVersion {

    /** @return Name of the library. */
    public final String libraryName;

    /** @return version of the library. */
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return this.libraryName.equals(that.libraryName) && this.version.equals(that.version);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies and XORs in int arithmetic, and overflow wraps silently. The result is
        // (1000003 ^ h(name)) * 1000003 ^ h(version), so swapping name and version usually changes
        // the hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.libraryName.hashCode();
        h$ *= 1000003;
        h$ ^= this.version.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "LibraryVersion{"
                + "libraryName=" + libraryName + ", "
                + "version=" + version
                + "}";
    }
}
