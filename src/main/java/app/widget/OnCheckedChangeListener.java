package app.widget;

/**
 * Listener of a PurchasesRadioLayoutGroup. The group updates the listening PurchasesActivity's
 * plan views itself when the checked plan changes, so the listener declares no callback.
 */
public interface OnCheckedChangeListener {
}
