package api;

/**
 * Marks a client of an API.
 */
public interface ApiClient {
}
