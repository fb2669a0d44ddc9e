package slideshow;

/**
 * The dialog whose switches a SlideShowSettingView keeps consistent when one of them changes.
 */
public interface CheckChangeListener {
}
