/*
 * Contract for turning a Resource holding a frame, together with Options, into a resulting
 * Resource.
 */
package transform;

import image.core.Options;

import com.bumptech.glide.load.engine.Resource;

public interface FrameOperator {
    Resource apply(Resource frame, Options options);
}
