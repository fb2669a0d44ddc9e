package app.state;

/**
 * Base of the states a view shows.
 */
public abstract class ViewState {
}
