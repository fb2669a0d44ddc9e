package app.gallery.fragment;

/**
 * Implemented by the fragment that hosts media and album pages (HomeFragment). A page that finds
 * its parent implementing it reports to the host instead of handling back-to-top itself.
 */
public interface MediaFragmentListener {
}
