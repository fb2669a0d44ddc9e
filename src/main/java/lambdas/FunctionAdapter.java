package lambdas;

/**
 * An adapter that wraps a function; equality of adapters follows the wrapped function.
 */
public interface FunctionAdapter {
    Object getFunctionDelegate();
}
