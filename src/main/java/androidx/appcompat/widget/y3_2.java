package androidx.appcompat.widget;

/** A listener for clicks on a Toolbar's menu items; the app's name for the Toolbar's listener. */
public interface y3_2 extends Toolbar.OnMenuItemClickListener {
}
