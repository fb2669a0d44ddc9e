/*
 * Four axis choices, each carrying a fixed one-letter symbol.
 */
package ui.axis;

public enum Axis {
    NONE('N'),
    VERTICAL('V'),
    HORIZONTAL('H'),
    BOTH('B');

    public final char symbol;

    private Axis(char c) {
        symbol = c;
    }
}
