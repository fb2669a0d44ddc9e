package di;

/**
 * Supplies an instance on each call to get.
 */
public interface ObjectProvider {
    Object get();
}
