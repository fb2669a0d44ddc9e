package c4;

import java.util.ArrayDeque;

/** A model cache key. */
public final class v_2 {
    /** Released keys, kept for reuse. */
    public static final ArrayDeque<v_2> d = new ArrayDeque<>(0);
}
