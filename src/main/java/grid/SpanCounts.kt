package grid

import media.SpanCalculator

/**
 * The column steps 2, 3, 5, 8 of the pinch gesture in the modes that use them, and the mapping
 * between portrait (base) and landscape column counts.
 */
object SpanCounts {
    /** One step fewer columns: 8 to 5, 5 to 3, anything else to 2. */
    @JvmStatic
    fun previous(span: Int): Int = when (span) {
        8 -> 5
        5 -> 3
        else -> 2
    }

    /** The portrait column count of a landscape one. */
    @JvmStatic
    fun toBase(span: Int): Int = SpanCalculator.toPortraitColumns(span)

    /** The landscape column count of a portrait one. */
    @JvmStatic
    fun fromBase(span: Int): Int = SpanCalculator.toLandscapeColumns(span)
}
