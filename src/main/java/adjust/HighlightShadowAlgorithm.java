/*
 * FilterAlgorithm subtype built with 6 whose setAmount splits one signed amount into highlights
 * and shadows params.
 */
package adjust;

import android.util.Range;

import gallery.scroll.ParamBundle;

public final class HighlightShadowAlgorithm extends FilterAlgorithm {
    public HighlightShadowAlgorithm() {
        super(6);
    }

    @Override
    public final void update() {
    }

    @Override
    public final Range getRange() {
        return new Range(Float.valueOf(-1.0f), Float.valueOf(1.0f));
    }

    /**
     * Keeps the raw amount and scales it by 0.2. A positive value lowers highlights from 1 and
     * leaves shadows at 0; a negative one keeps highlights at 1 and sets shadows to its magnitude.
     * E.g. 1 gives highlights 0.8 and shadows 0, and -1 gives highlights 1 and shadows 0.2.
     */
    public final void setAmount(float f) {
        this.amount = f;
        float f2 = f * 0.2f;
        float f3 = f2 > 0.0f ? 1.0f - f2 : 1.0f;
        if (f2 >= 0.0f) {
            f2 = 0.0f;
        } else {
            f2 = Math.abs(f2);
        }
        ParamBundle paramBundle = this.params;
        paramBundle.setFloat("highlights", f3);
        paramBundle.setFloat("shadows", f2);
    }
}
