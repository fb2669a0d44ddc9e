/*
 * Specialises the control dialog for delete confirmation, with its own layout and an optional
 * checkbox whose state goes to the confirm callback. setContentView runs from the parent
 * constructor; it captures the checkbox and attaches CheckedChangeListener kind 0, which writes
 * checked. onCreate then chooses the title, the message and the checkbox visibility from
 * trashMode. On confirm, bindings whose index is outside 0 to 3 receive checked; the other indices
 * get no call.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import app.ads.callbacks.ConfirmCallback;

import app.adapters.IndexedBinding;

import functions.BooleanCallback;

public final class DeleteDialog extends ControlDialog {

    public final boolean trashMode;

    /**
     * Starts true and changes only through the checkbox listener. When trashMode is false the box
     * is hidden, so the callback receives true unless the box was toggled.
     */
    public boolean checked;

    /**
     * Assigned in setContentView while the ControlDialog constructor is still running, which is
     * before this class's constructor body. The field has no initializer, and that is why the
     * assignment is not reset afterwards.
     */
    public CheckBox deleteCheck;

    public DeleteDialog(boolean trashMode, Context context) {
        super(context, 0);
        this.trashMode = trashMode;
        this.checked = true;
    }

    @Override
    public final void onConfirm() {
        ConfirmCallback confirmCallback = this.callback;
        if (confirmCallback != null) {
            boolean checked = this.checked;
            IndexedBinding binding = (IndexedBinding) confirmCallback;
            // Unlike ControlDialog.onConfirm, indices 0 to 3 make no call here and super is not
            // invoked, so Boolean.TRUE is never passed.
            switch (binding.index) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    ((kotlin.jvm.functions.Function1) binding.function).invoke(checked);
                    break;
            }
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_delete;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean trash = this.trashMode;
        setTitle(trash ? R.string.free_delete_item : R.string.fenvaro_delete);
        // Without trash mode, the message uses the same string resource as the trash-mode title.
        setContent(trash ? R.string.other_project_photos_selection_cabmode_menu_move_photos_to_trash : R.string.free_delete_item);
        View view = this.deleteCheck;
        if (view != null) {
            view.setVisibility(trash ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void setContentView(View view) {
        m0_2.i(view, "view");
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.delete_check);
        this.deleteCheck = checkBox;
        if (checkBox != null) {
            // The listener is installed before super.setContentView, so checked follows every
            // toggle from the moment the view exists.
            checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        }
        super.setContentView(view);
    }
}
