package text;

/** Shared character tables. */
public final class CharTables {
    /** The hexadecimal digits. */
    public static final char[] table = "0123456789abcdef".toCharArray();

    private CharTables() {
    }
}
