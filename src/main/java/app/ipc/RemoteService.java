package app.ipc;

/**
 * Marks the interface of a remote service; Stub serves it and Proxy calls it.
 */
public interface RemoteService {
}
