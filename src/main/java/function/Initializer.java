package function;

/**
 * A function without arguments that produces a value.
 */
public interface Initializer {
    Object invoke();
}
