/*
 * Confirmation dialog for moving items to the private area, with text chosen at construction. When
 * MediaType.isAvailable() and SecurePrefs has no password, it shows the uninstall warning under
 * the move-to-private title, with a notice icon placed left of the title. Otherwise it shows the
 * plain set-private title and move-selected text.
 */
package app.privacy;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.dialog.ControlDialog;

import androidx.core.content.ContextCompat;

import app.media.MediaType;

import gallery.photomanager.photogallery.hidepictures.R;

import app.security.SecurePrefs;

public final class MoveToPrivateDialog extends ControlDialog {
    public MoveToPrivateDialog(Context context) {
        super(context, 0);
        if (MediaType.isAvailable() && SecurePrefs.getInstance(context).getPassword() == null) {
            setContent(R.string.cgallery_privacy_uninstall_tips);
            setTitle(R.string.cgallery_if_move2Private);
            Drawable drawableForResource = ContextCompat.getDrawable(context, R.drawable.view_ic_notice);
            if (drawableForResource != null) {
                // setCompoundDrawables draws a drawable at its own bounds, so the icon gets a 52
                // by 52 pixel box here before it is attached.
                drawableForResource.setBounds(new Rect(0, 0, 52, 52));
            }
            this.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dialog_move_private_title_drawable_padding));
            this.title.setCompoundDrawables(drawableForResource, null, null, null);
            // Returning here keeps the fallback title and content below from overwriting the
            // warning text.
            return;
        }
        setTitle(R.string.sns_set_work_private);
        setContent(R.string.cgallery_if_moveSelected2Private);
    }
}
