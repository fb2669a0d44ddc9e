/*
 * Event giving the current number of selected items and whether all are selected, with value-based
 * equals, hashCode and toString over both fields.
 */
package app.event;

public final class SelectSizeChangeEvent {
    public final boolean selectAll;
    public final int size;

    public SelectSizeChangeEvent(int size, boolean selectAll) {
        this.size = size;
        this.selectAll = selectAll;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectSizeChangeEvent)) {
            return false;
        }
        SelectSizeChangeEvent selectSizeChangeEvent = (SelectSizeChangeEvent) obj;
        if (selectSizeChangeEvent.size != this.size || selectSizeChangeEvent.selectAll != this.selectAll) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // hash = 31 * size + (1 if selectAll, else 0); for example, size 3 with selectAll true
        // gives 94, and with selectAll false gives 93.
        return (this.size * 31) + (this.selectAll ? 1 : 0);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SelectSizeChangeEvent(size=");
        builder.append(this.size);
        builder.append(", selectAll=");
        builder.append(this.selectAll);
        builder.append(")");
        return builder.toString();
    }
}
