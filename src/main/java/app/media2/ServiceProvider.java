package app.media2;

/**
 * A service implementation found by EnumNames.loadServices.
 */
public interface ServiceProvider {
}
