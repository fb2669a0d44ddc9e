package api;

/**
 * Marks the options of an API.
 */
public interface ApiOptions {
}
