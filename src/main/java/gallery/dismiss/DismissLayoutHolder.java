/*
 * Wraps one DismissFrameLayout, fixed at construction, with no behaviour of its own.
 */
package gallery.dismiss;

import com.fenvaro.photos.gallery.simple.widget.DismissFrameLayout;

public final class DismissLayoutHolder {
    public final DismissFrameLayout layout;

    public DismissLayoutHolder(DismissFrameLayout layout) {
        super();
        this.layout = layout;
    }

}
