/*
 * Event telling whether selection mode is on, with value-based equals, hashCode and toString over
 * that single flag.
 */
package app.event;

public final class SelectModeEvent {
    public final boolean inSelectMode;

    public SelectModeEvent(boolean inSelectMode) {
        this.inSelectMode = inSelectMode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectModeEvent)) {
            return false;
        }
        if (((SelectModeEvent) obj).inSelectMode == this.inSelectMode) {
            return true;
        }
        return false;
    }

    /**
     * hashCode is 1 when inSelectMode is true and 0 when it is false, matching equals, which
     * compares only that flag.
     */
    public final int hashCode() {
        boolean inSelectMode = this.inSelectMode;
        if (inSelectMode) {
            return 1;
        }
        return inSelectMode ? 1 : 0;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SelectModeEvent(inSelectMode=");
        builder.append(this.inSelectMode);
        builder.append(")");
        return builder.toString();
    }
}
