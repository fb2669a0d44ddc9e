package tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.adapters.StringCallbackAdapter;
import app.dialog.InputDialog;

import com.fenvaro.photos.gallery.common.lib.ui.picker.GalleryPickerActivity;

import gallery.photomanager.photogallery.hidepictures.R;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The album list's create-album action (kind 2, the create cell): asks for the new album's name,
 * then opens the picker to copy or move media into an album of that name. The picker is started
 * with request code 2, whose OK result makes the album list reload.
 */
public final class FragmentAction implements Function0 {
    public final Context context;
    public final int kind;
    public final Fragment fragment;

    public FragmentAction(Context context, int kind, Fragment fragment) {
        this.context = context;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        InputDialog dialog = new InputDialog(context);
        dialog.setTitle(R.string.c1_action_create_album);
        dialog.callback = new StringCallbackAdapter(input -> {
            String name = ((String) input).trim();
            // An empty name, or one that is a path rather than a folder name, creates nothing.
            if (!TextUtils.isEmpty(name) && !name.contains(File.separator) && fragment.isAdded()) {
                Bundle args = new Bundle();
                args.putString("key-album-name", name);
                Intent intent = new Intent(context, GalleryPickerActivity.class);
                intent.putExtras(args);
                fragment.startActivityForResult(intent, 2);
            }
            return null;
        });
        dialog.show();
        return Unit.INSTANCE;
    }
}
