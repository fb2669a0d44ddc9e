/*
 * FilterAlgorithm subtype that only passes 5 to the base constructor and keeps every inherited
 * default.
 */
package adjust;

public final class BrightnessAlgorithm extends FilterAlgorithm {
    public BrightnessAlgorithm() {
        super(5);
    }
}
