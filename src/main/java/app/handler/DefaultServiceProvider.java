package app.handler;

import app.media2.ServiceProvider;

/**
 * The one ServiceProvider that EnumNames.loadServices yields.
 */
public final class DefaultServiceProvider implements ServiceProvider {
}
