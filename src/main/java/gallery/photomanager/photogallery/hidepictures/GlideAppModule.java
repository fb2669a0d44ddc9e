/*
 * Glide app module for this package; it adds nothing to GlideModuleBase.
 */
package gallery.photomanager.photogallery.hidepictures;

import imageloading.GlideModuleBase;

public final class GlideAppModule extends GlideModuleBase
{
}
