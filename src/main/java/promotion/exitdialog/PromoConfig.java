package promotion.exitdialog;

/**
 * Settings of the promotion/loading dialog, filled by whoever opens it: the dialog type, whether
 * it can be cancelled, whether it fills the screen, and how much the window behind is dimmed.
 */
public final class PromoConfig {
    public int dialogType;
    public boolean cancelable;
    public boolean fullscreen;
    public float dimAmount;
}
