/*
 * Contract for a component exposing a flag, refresh, readiness and a PrivateAlbumFragment config.
 */
package ui.contract;

import app.gallery.album2.PrivateAlbumFragment;

public interface Configurable {
    Boolean getFlag();
    void refresh();
    PrivateAlbumFragment getConfig();
    boolean isReady();
}
