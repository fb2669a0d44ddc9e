/*
 * Marker for providers that DoubleCheckProvider accepts and caches.
 */
package providers;

import di.ObjectProvider;

public interface ScopedProvider extends ObjectProvider {
}
