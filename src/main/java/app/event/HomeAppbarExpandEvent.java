/*
 * Event for expanding the home app bar; the only constructor sets expanded to true, so every
 * instance equals every other and hashes to 1.
 */
package app.event;

public final class HomeAppbarExpandEvent {
    public final boolean expanded;

    public HomeAppbarExpandEvent() {
        this.expanded = true;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeAppbarExpandEvent)) {
            return false;
        }
        if (((HomeAppbarExpandEvent) obj).expanded == this.expanded) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        boolean expanded = this.expanded;
        if (expanded) {
            return 1;
        }
        // Reached only when expanded is false, so this returns 0.
        return expanded ? 1 : 0;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("HomeAppbarExpandEvent(expanded=");
        builder.append(this.expanded);
        builder.append(")");
        return builder.toString();
    }
}
