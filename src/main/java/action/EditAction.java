package action;

/** An edit action offered to a layer; a layer returns true from onAction when it takes it. */
public interface EditAction {
}
