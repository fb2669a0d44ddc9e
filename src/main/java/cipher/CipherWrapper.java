package cipher;

import app.media.ValueHolder;

/**
 * Wraps a set of primitives, one per key, into a single primitive.
 */
public interface CipherWrapper {
    /** The class of the primitive wrap returns. */
    Class getPrimitiveClass();

    /** The class of the primitives in the set. */
    Class getInputPrimitiveClass();

    Object wrap(ValueHolder primitives);
}
