package androidx.appcompat.widget;

/** A listener for clicks on a PopupMenu's items; the app's name for the PopupMenu's listener. */
public interface m2_2 extends PopupMenu.OnMenuItemClickListener {
}
