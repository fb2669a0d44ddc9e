package transform;

import image.core.Options;

import frame.FrameResult;

/**
 * Takes a frame plus options and returns the resulting frame.
 */
public interface FrameOperator {
    FrameResult apply(FrameResult frame, Options options);
}
