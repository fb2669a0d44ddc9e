package listener;

import java.util.ArrayList;

/**
 * Receives the list of paths when the app list changes (see AdUtils.init).
 */
public interface EventSubscriber {
    void onPathsChanged(ArrayList<?> list);
}
