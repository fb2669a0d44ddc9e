/*
 * FilterAlgorithm subtype that only passes 3 to the base constructor and keeps every inherited
 * default.
 */
package adjust;

public final class TintAlgorithm extends FilterAlgorithm {
    public TintAlgorithm() {
        super(3);
    }
}
