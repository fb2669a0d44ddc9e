package functions;

/**
 * A function of one argument: the app's lambdas and observers implement it.
 */
public interface BooleanCallback {
    Object invoke(Object arg);
}
