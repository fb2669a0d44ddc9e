/*
 * Holds a canvas's layers in the order they are iterated and drawn, the selected layer, and the
 * listeners registered with the list. Both get and the iterator read the raw items list, and get
 * casts each element to BaseGestureListener.
 */
package gesture;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList implements Iterable<BaseGestureListener> {
    public BaseGestureListener selected;
    public final ArrayList items = new ArrayList();
    public final ArrayList listeners = new ArrayList();

    public final BaseGestureListener get(int i) {
        return (BaseGestureListener)this.items.get(i);
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }

}
