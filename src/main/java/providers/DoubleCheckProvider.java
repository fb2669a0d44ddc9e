/*
 * Caches the first result of a wrapped provider, using double-checked locking. get reads the
 * volatile instance without a lock and only locks while it still holds the UNINITIALIZED sentinel.
 * The delegate then runs at most once. If it calls get again on the same thread and gets a
 * different value, the mismatch is reported as a circular dependency.
 */
package providers;

import di.ObjectProvider;

public final class DoubleCheckProvider implements ObjectProvider {

  /**
   * Private sentinel, so a provider that returns null is still cached like any other value.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile ObjectProvider delegate;
  public volatile Object instance = UNINITIALIZED;

  public DoubleCheckProvider(ScopedProvider delegate) {

    this.delegate = delegate;
  }

  public static ObjectProvider wrap(ScopedProvider delegate) {
    if ((Object) delegate instanceof DoubleCheckProvider) {
      return delegate;
    }
    return new DoubleCheckProvider(delegate);
  }

  @Override
  public final Object get() {
    // Unlocked fast path: once set, the value comes from a single volatile read.
    Object _instance = instance;
    if (_instance == UNINITIALIZED) {
      synchronized(this) {
        _instance = instance;
        // Checked again under the lock, because another thread may have filled the cache while
        // this one waited.
        if (_instance == UNINITIALIZED) {
          _instance = delegate.get();
          // synchronized is reentrant, so a recursive get from inside delegate.get may already
          // have stored a value here.
          Object current = instance;
          if (current != UNINITIALIZED && current != _instance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                + current + " & " + _instance + ". This is likely due to a circular dependency.");
          }
          instance = _instance;
          /* The delegate is no longer needed once the instance is cached. */
          delegate = null;
        }
      }
    }
    return _instance;
  }
}
