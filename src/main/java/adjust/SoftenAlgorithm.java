/*
 * FilterAlgorithm subtype that only passes 4 to the base constructor and keeps every inherited
 * default.
 */
package adjust;

public final class SoftenAlgorithm extends FilterAlgorithm {
    public SoftenAlgorithm() {
        super(4);
    }
}
