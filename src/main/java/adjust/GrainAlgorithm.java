/*
 * Algorithm subtype built with 17 that holds two float levels and a ParamBundle over its handle,
 * without FilterAlgorithm's amount.
 */
package adjust;

import com.fenvaro.media.matrix.proc.algorithms.Algorithm;

import gallery.scroll.ParamBundle;

public final class GrainAlgorithm extends Algorithm {
    public float levelA;
    public float levelB;
    public final ParamBundle params = new ParamBundle(this.nativeHandle, this);

    public GrainAlgorithm() {
        super(17);
    }
}
