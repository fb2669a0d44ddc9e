package cipher;

import java.util.Arrays;

/**
 * One key's primitive with the prefix that marks what it produces.
 */
public final class PrimitiveEntry {
    public final Object primitive;
    public final byte[] outputPrefix;

    public PrimitiveEntry(Object primitive, byte[] outputPrefix) {
        this.primitive = primitive;
        this.outputPrefix = outputPrefix;
    }

    /** A copy of the prefix. */
    public final byte[] getOutputPrefix() {
        return Arrays.copyOf(outputPrefix, outputPrefix.length);
    }
}
