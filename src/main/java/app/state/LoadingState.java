/*
 * ViewState subclass with no fields, exposed as two separate shared instances.
 */
package app.state;

public final class LoadingState extends ViewState {
    public static final LoadingState INSTANCE = new LoadingState();

    public static final LoadingState ALTERNATE_INSTANCE = new LoadingState();
}
