package text;

/**
 * String building helpers.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** Appends value and suffix to builder and returns the built text. */
    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
