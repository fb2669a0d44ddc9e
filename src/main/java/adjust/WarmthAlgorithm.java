/*
 * FilterAlgorithm subtype that only passes 1 to the base constructor and keeps every inherited
 * default.
 */
package adjust;

public final class WarmthAlgorithm extends FilterAlgorithm {
    public WarmthAlgorithm() {
        super(1);
    }
}
