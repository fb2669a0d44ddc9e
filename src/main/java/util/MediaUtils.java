package util;

/**
 * Number helpers for the media size texts.
 */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** Rounds to the nearest int, halves up; NaN cannot be rounded. */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
