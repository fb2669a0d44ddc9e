package imageloading;

import com.bumptech.glide.module.AppGlideModule;

/** The app's Glide module base: Glide's defaults, nothing changed. */
public abstract class GlideModuleBase extends AppGlideModule {
}
