package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.dialog.InputDialog;
import app.gallery.ui.SearchFragment;

/**
 * Watches the text of an edit field. Made with the dialog alone (kind 0) for an InputDialog: the
 * confirm button is enabled and the delete button shown only while there is text. Kind 1 for a
 * SearchFragment: the clear button shows only while there is text, and a shown search result
 * follows the text.
 */
public final class u2_2 implements TextWatcher {
    public final int kind;
    public final Object owner;

    public u2_2(InputDialog dialog) {
        this(0, dialog);
    }

    public u2_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean empty = s == null || s.length() == 0;
        if (kind == 0) {
            InputDialog dialog = (InputDialog) owner;
            dialog.confirm.setEnabled(!empty);
            dialog.delete.setVisibility(empty ? View.GONE : View.VISIBLE);
            return;
        }
        SearchFragment fragment = (SearchFragment) owner;
        View clearButton = fragment.getClearButton();
        if (clearButton != null) {
            clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (fragment.getShowResult() && fragment.getSearchResultFragment() != null && !empty) {
            fragment.getSearchResultFragment().setSearchText(s.toString().trim());
        }
    }
}
