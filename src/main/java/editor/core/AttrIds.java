/*
 * Constant holder with no behavior: two public static int arrays whose references are final but
 * whose elements stay writable.
 */
package editor.core;

// attribute resource ids
public abstract class AttrIds {
    public static final int[] themeAttrs = {2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998};
    public static final int[] viewAttrs = {2130969677, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687};
}
