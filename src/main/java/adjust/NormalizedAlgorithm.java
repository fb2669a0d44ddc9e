/*
 * FilterAlgorithm subtype built with 9 whose range is narrowed to 0 through 1.
 */
package adjust;

import android.util.Range;

public final class NormalizedAlgorithm extends FilterAlgorithm {
    public NormalizedAlgorithm() {
        super(9);
    }

    @Override
    public final Range getRange() {
        return new Range(Float.valueOf(0.0f), Float.valueOf(1.0f));
    }
}
