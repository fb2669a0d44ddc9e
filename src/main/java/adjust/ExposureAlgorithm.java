/*
 * FilterAlgorithm subtype built with 15, with an empty update hook and the same -1 to 1 range as
 * the base.
 */
package adjust;

import android.util.Range;

public final class ExposureAlgorithm extends FilterAlgorithm {
    public ExposureAlgorithm() {
        super(15);
    }

    @Override
    public final void update() {
    }

    @Override
    public final Range getRange() {
        return new Range(Float.valueOf(-1.0f), Float.valueOf(1.0f));
    }
}
