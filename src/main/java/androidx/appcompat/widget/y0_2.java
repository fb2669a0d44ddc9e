package androidx.appcompat.widget;

/**
 * A listener for clicks on an ActionMenuView's items; the app's name for the ActionMenuView's
 * listener.
 */
public interface y0_2 extends ActionMenuView.OnMenuItemClickListener {
}
