package kotlin.base;

/**
 * Marks a function object, whatever its arity.
 */
public interface TaskBase {
}
