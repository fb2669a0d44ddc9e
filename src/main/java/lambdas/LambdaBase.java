package lambdas;

import java.io.Serializable;

import kotlin.base.TaskBase;

/**
 * Base of the lambda classes; arity is the number of arguments the lambda takes.
 */
public abstract class LambdaBase implements TaskBase, Serializable {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }
}
