package kotlin.base;

/**
 * A value computed on its first use.
 */
public interface Lazy {
    Object getValue();
}
