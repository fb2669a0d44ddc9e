/*
 * Fixes the mode that selects which keys prepareItems fills.
 */
package app.resolver;

public final class ModeResolver extends MediaItemResolver {
    public final int mode;

    public ModeResolver(int i) {
        this.mode = i;
    }
}
