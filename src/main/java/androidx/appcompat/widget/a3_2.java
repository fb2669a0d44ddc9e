package androidx.appcompat.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.gallery.ui.SearchFragment;
import app.gallery.ui.SearchResultFragment;
import app.shell.PurchaseHost;
import app.util.ActivityBase;
import gallery.photomanager.photogallery.hidepictures.R;

/**
 * The search key of a SearchFragment's edit field (kind 1). With text entered the keyboard is
 * hidden and the text is searched: in the result already shown, or else in a new
 * SearchResultFragment shown over the screen the way the app shows its other full-screen
 * fragments (only when the host is a PurchaseHost). Other keys are left to the field.
 */
public final class a3_2 implements TextView.OnEditorActionListener {
    public final int kind;
    public final SearchFragment fragment;

    public a3_2(int kind, SearchFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String text = view.getText().toString().trim();
        if (text.length() == 0) {
            return true;
        }
        fragment.hideKeyboard();
        SearchResultFragment shown = fragment.getSearchResultFragment();
        if (fragment.getShowResult() && shown != null) {
            shown.setSearchText(text);
            return true;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof PurchaseHost) {
            SearchResultFragment result = new SearchResultFragment();
            // The result gets the search screen's arguments, as the screen's other children do.
            result.setArguments(fragment.getArguments());
            result.setSearchText(text);
            ActivityBase.showDialogFragmentWithDefaults((PurchaseHost) activity, result, R.id.child_fragment_container, SearchResultFragment.class.getSimpleName(), 24);
        }
        return true;
    }
}
