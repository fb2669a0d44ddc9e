/*
 * Event telling whether the view pager is enabled, with value-based equals, hashCode and toString
 * over that single flag.
 */
package app.event;

public final class ViewPagerEnabledEvent {
    public final boolean enabled;

    public ViewPagerEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewPagerEnabledEvent)) {
            return false;
        }
        return this.enabled == ((ViewPagerEnabledEvent) obj).enabled;
    }

    /**
     * Returns 1 for true and 0 for false, so equal events always have equal hashes.
     */
    public final int hashCode() {
        boolean enabled = this.enabled;
        if (enabled) {
            return 1;
        }
        return enabled ? 1 : 0;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("ViewPagerEnabledEvent(enabled=");
        builder.append(this.enabled);
        builder.append(")");
        return builder.toString();
    }
}
