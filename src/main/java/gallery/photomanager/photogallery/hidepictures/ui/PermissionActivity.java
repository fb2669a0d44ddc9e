/*
 * Permission screen of this app; it adds nothing to PermissionActivityBase.
 */
package gallery.photomanager.photogallery.hidepictures.ui;

import permissions.PermissionActivityBase;

public final class PermissionActivity extends PermissionActivityBase
{
}
