package listeners;

/** Implemented by an Application that takes part in ad loading; the loaders look it up. */
public interface GpuOutputListener {
}
