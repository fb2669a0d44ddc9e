package app.keys;

import loader.BitmapLoader;

/**
 * Shares the keys "nm" and "hd" with PrefKeys.
 */
public abstract class ItemKeys {

    public static final BitmapLoader kItemKeys  = BitmapLoader.of("nm","hd",
            "it");
}
