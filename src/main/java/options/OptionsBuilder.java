package options;

/**
 * An options key; kind tells the keys apart.
 */
public final class OptionsBuilder {
    public final int kind;

    public OptionsBuilder(int kind) {
        this.kind = kind;
    }
}
