package functions;

/**
 * A function of one argument: the app's lambdas and observers implement it.
 */
public interface BooleanCallback extends kotlin.jvm.functions.Function1 {
    Object invoke(Object arg);
}
