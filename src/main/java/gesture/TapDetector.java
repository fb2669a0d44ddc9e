package gesture;

/**
 * A tap target driven by DetailTouchListener: on each ACTION_UP the listener disarms it when the
 * previous tap is more than 300 ms old, calls onTap, then re-arms it and records the time, so
 * onTap sees armed set only for the second tap of a quick pair.
 */
public abstract class TapDetector {
    /** When the last tap ended, in System.currentTimeMillis() time. */
    public long lastTapTime;
    /** Set while the previous tap is recent enough to pair with the next one. */
    public boolean armed;

    public abstract void onTap();
}
