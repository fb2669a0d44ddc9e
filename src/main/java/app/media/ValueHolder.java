package app.media;

import cipher.PrimitiveEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds up to three values; kind tells the role. As a primitive set, first is the list of
 * PrimitiveEntry and second the primary entry.
 */
public final class ValueHolder {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public ValueHolder(int kind) {
        this.kind = kind;
    }

    /** The entries of the set whose output prefix equals prefix, in their order in the set. */
    public final List getPrimitives(byte[] prefix) {
        ArrayList matches = new ArrayList();
        for (PrimitiveEntry entry : (List<PrimitiveEntry>) first) {
            if (Arrays.equals(entry.getOutputPrefix(), prefix)) {
                matches.add(entry);
            }
        }
        return matches;
    }
}
