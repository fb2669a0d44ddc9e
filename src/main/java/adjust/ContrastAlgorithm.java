/*
 * FilterAlgorithm subtype built with 8 that resets amount to 0, has an empty update hook and a
 * range of -1 to 1.
 */
package adjust;

import android.util.Range;

public final class ContrastAlgorithm extends FilterAlgorithm {
    public ContrastAlgorithm() {
        super(8);
        this.amount = 0.0f;
    }

    @Override
    public final void update() {
    }

    @Override
    public final Range getRange() {
        return new Range(Float.valueOf(-1.0f), Float.valueOf(1.0f));
    }
}
