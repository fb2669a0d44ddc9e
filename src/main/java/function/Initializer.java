package function;

/**
 * A function without arguments that produces a value.
 */
public interface Initializer extends kotlin.jvm.functions.Function0 {
    Object invoke();
}
