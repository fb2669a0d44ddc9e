package app.geocode;

/** Base of the repository's metadata loaders and sessions. */
public abstract class GeocodeBase {
}
