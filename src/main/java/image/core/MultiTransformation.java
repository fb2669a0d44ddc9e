/*
 * Chains several transformations into one, feeding each one's output to the next and recycling
 * intermediate results along the way. Its disk cache key, equality and hash all depend on the list
 * of transformations in order.
 */
package image.core;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public final class MultiTransformation implements Transformation {

    public final List<Transformation> transformations;

    /**
     * @param transformations The list of {@link Transformation Transformations} to apply
     * in order.
     */
    public MultiTransformation(Transformation... transformations) {
        // An empty chain is rejected here, so transform always runs at least one step.
        if (transformations.length == 0) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (Transformation transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public Resource transform(Context context,
            Resource resource,
            int outWidth,
            int outHeight) {
        Resource previous = resource;
        for (Transformation transformation : transformations) {
            Resource transformed = transformation.transform(context, previous, outWidth, outHeight);
            // An intermediate result is recycled once the next step replaces it, but the caller's
            // input and a result a step returned unchanged are not. For example, input R becomes A
            // and then B: A is recycled and R is not.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }
        return previous;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o instanceof MultiTransformation) {
            MultiTransformation other = (MultiTransformation) o;
            isEqual = transformations.equals(other.transformations);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
