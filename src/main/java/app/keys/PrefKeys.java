package app.keys;

import loader.BitmapLoader;

/**
 * Shares the keys "nm" and "hd" with ItemKeys.
 */
public abstract class PrefKeys {

    public static final BitmapLoader kPrefKeys = BitmapLoader.of("nm",
            "c",
            "o",
            "fillEnabled","r","hd");
}
