package slideshow;

/**
 * The screen a SlideShowSettingDialog reports confirmed settings to.
 */
public interface GeocodeCallback {
}
