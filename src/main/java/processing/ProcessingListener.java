package processing;

import callbacks.EditListener;

/**
 * Listener of an image-processing job; the CachedBitmap it produces keeps it as its EditListener.
 */
public interface ProcessingListener extends EditListener {
}
