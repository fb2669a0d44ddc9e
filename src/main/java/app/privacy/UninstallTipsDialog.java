/*
 * Dialog showing the uninstall tips for the private area. It inflates its layout through an
 * inflater cloned into a light or dark control style chosen by ThemeHelper. Its OK button gets a
 * MultiClickListener built with kind 1 and this dialog, and touching outside does not close it.
 */
package app.privacy;

import android.content.Context;
import android.view.View;

import app.dialog.BaseDialog;

import app.detail3.MultiClickListener;

import gallery.photomanager.photogallery.hidepictures.R;

import androidx.appcompat.view.ContextThemeWrapper;

import util.ThemeHelper;

public final class UninstallTipsDialog extends BaseDialog {
    public static final int $stable = 0;

    public UninstallTipsDialog(Context context) {
        super(context, 0);
        boolean isDarkTheme = ThemeHelper.getInstance(context).isDarkTheme();
        // The inflater is cloned into a ContextThemeWrapper so the layout takes the chosen dialog
        // style; a null parent means the root gets no layout params from a container.
        View contentView = getLayoutInflater().cloneInContext(new ContextThemeWrapper(context, isDarkTheme ? R.style.CGallery_Dialog_Control_Dark : R.style.CGallery_Dialog_Control_Light)).inflate(R.layout.dialog_private_uninstall_tips, null);
        setContentView(contentView);
        contentView.findViewById(R.id.tips_ok).setOnClickListener(new MultiClickListener(context, 1, this));
        setCanceledOnTouchOutside(false);
    }
}
