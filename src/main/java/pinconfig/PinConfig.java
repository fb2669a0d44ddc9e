package pinconfig;

/** How a PIN screen is hosted: standalone in its own activity (closing finishes it) or inside a fragment host. */
public final class PinConfig {
    public final boolean standalone;

    public PinConfig(boolean standalone) {
        this.standalone = standalone;
    }

    public boolean isStandalone() {
        return standalone;
    }
}
