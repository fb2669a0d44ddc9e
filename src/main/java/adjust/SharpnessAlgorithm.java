/*
 * FilterAlgorithm subtype that only passes 2 to the base constructor and keeps every inherited
 * default.
 */
package adjust;

public final class SharpnessAlgorithm extends FilterAlgorithm {
    public SharpnessAlgorithm() {
        super(2);
    }
}
