/*
 * Holds a shared, fixed table of integer resource identifiers, exposed as one public static array.
 */
package ui.contract;

public abstract class EditorIds
{
    public static final int[] resourceIds = {
            2130968964, 2130968965, 2130968966, 2130968967, 2130969203, 2130969246,
            2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969561
    };
}
