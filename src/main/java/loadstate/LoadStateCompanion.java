package loadstate;

/** Lock guarding the lazy creation of the shared LoadState instance. */
public final class LoadStateCompanion {
}
