package gallery.scroll;

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge;

import java.util.LinkedHashMap;

/**
 * The named shader parameters of one native algorithm: each value set here is kept in values and
 * handed to the algorithm behind {@link #nativeHandle}.
 */
public final class ParamBundle {
    public final long nativeHandle;
    /** The Java algorithm that owns the handle. */
    public final Object owner;
    /** The last value set for each parameter name. */
    public final LinkedHashMap<String, Float> values = new LinkedHashMap<>();

    public ParamBundle(long nativeHandle, Object owner) {
        this.nativeHandle = nativeHandle;
        this.owner = owner;
    }

    public final void setFloat(String name, float value) {
        values.put(name, value);
        GpuImageProcNativeBridge.setAlgorithmFloat(nativeHandle, name, value);
    }
}
