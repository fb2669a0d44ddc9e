package util;

import app.shell.PurchaseHost;

/**
 * Holds the handler and enabled flag given at construction; neither changes afterwards.
 */
public final class OverlayRequest  {
    public final PurchaseHost actionHandler;
    public final boolean enabled;
    public OverlayRequest(activities.PermissionActivity2 handler, boolean newEditMode) {
        this.actionHandler = handler;
        this.enabled = newEditMode;
    }
}
