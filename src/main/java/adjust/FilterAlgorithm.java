/*
 * Shared base for subclasses that pass a fixed integer to Algorithm, keep one float amount and a
 * ParamBundle tied to the handle, and inherit an empty update hook and a -1 to 1 default range.
 */
package adjust;

import android.util.Range;

import com.fenvaro.media.matrix.proc.algorithms.Algorithm;
import com.google.android.gms.internal.ads.y61;

import gallery.scroll.ParamBundle;

public abstract class FilterAlgorithm extends Algorithm {
    public float amount;
    /**
     * Field initializers run after Algorithm's constructor returns, so this reads nativeHandle as
     * it stands once that constructor has run.
     */
    public final ParamBundle params = new ParamBundle(this.nativeHandle, this);

    public FilterAlgorithm(int i) {
        super(i);
        y61.u(i, "key");
    }

    public void update() {
    }

    public Range getRange() {
        return new Range(Float.valueOf(-1.0f), Float.valueOf(1.0f));
    }
}
