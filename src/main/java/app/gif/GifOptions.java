package app.gif;

import image.core.Option;

/** Options of the GIF decoders. */
public final class GifOptions {
    /** When true, GIF sources are not decoded as animations. */
    public static final Option<Boolean> DISABLE_ANIMATION =
            Option.create(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");

    private GifOptions() {
    }
}
