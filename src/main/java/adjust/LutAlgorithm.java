/*
 * Algorithm subtype built with 28 whose loadFromResources starts a LoadLutTask for a resource id.
 */
package adjust;

import android.content.res.Resources;

import com.fenvaro.media.matrix.proc.algorithms.Algorithm;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.scroll.ParamBundle;

import scope.CoroutineScopes;

import jobs.ColorFilterUtils;

import app.media2.IoDispatcher;

public final class LutAlgorithm extends Algorithm {
    public final ParamBundle params = new ParamBundle(this.nativeHandle, this);

    public LutAlgorithm() {
        super(28);
    }

    /**
     * Gives the Resources, the resource id and this algorithm to a LoadLutTask, which is launched
     * through ColorFilterUtils on a scope built from IoDispatcher.
     */
    public final void loadFromResources(Resources resources, int lutRes) {
        m0_2.i(resources, "resources");
        ColorFilterUtils.launch(CoroutineScopes.scopeOf(IoDispatcher.INSTANCE), null, new LoadLutTask(resources, lutRes, this, null), 3);
    }
}
