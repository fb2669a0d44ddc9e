package output;

/**
 * Base of the processor's outputs. The native side of an output is created once, when the object
 * is built, and its handle is what GpuImageProc passes to the native processor.
 */
public abstract class DataOutput {
    public final int type;
    public final long nativeHandle;

    public DataOutput(int type) {
        this.type = type;
        this.nativeHandle = createNativeOutput();
    }

    public abstract long createNativeOutput();
}
