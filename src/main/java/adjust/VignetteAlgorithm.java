/*
 * FilterAlgorithm subtype built with 7 that adds a second ParamBundle over the same handle beside
 * the inherited params, keeping the -1 to 1 range.
 */
package adjust;

import android.util.Range;

import gallery.scroll.ParamBundle;

public final class VignetteAlgorithm extends FilterAlgorithm {
    public final ParamBundle secondaryParams = new ParamBundle(this.nativeHandle, this);

    public VignetteAlgorithm() {
        super(7);
    }

    @Override
    public final Range getRange() {
        return new Range(Float.valueOf(-1.0f), Float.valueOf(1.0f));
    }
}
