package peldero;

import listeners.ThumbnailTask;

/** Listener of a native ad request for a scenario; failures arrive through onFailure. */
public interface ObserverWrapper extends ThumbnailTask {
}
