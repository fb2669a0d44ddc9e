/*
 * Dialog where the user chooses how albums are sorted. It loads the saved mode and order from
 * shared preferences, copies them into a SortManager, checks the matching radio buttons, and wires
 * cancel and OK to SortDialogClickListener, which reads the buttons back and saves any change.
 * sortMode and sortOrder keep the values read when the dialog opened, so the listener can tell
 * what changed.
 */
package app.gallery.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import app.dialog.BaseDialog;
import app.security.SecurePrefs;
import app.sort.SortManager;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import androidx.appcompat.view.ContextThemeWrapper;

import util.ThemeHelper;

public final class SortDialog extends BaseDialog {

    /**
     * Sort mode code: 1 is name, 2 size, 3 date and 4 length; it is 3 when nothing is stored.
     */
    public int sortMode;

    /**
     * Sort order code: 1 is ascending and 2 descending; it defaults to 2.
     */
    public int sortOrder;

    public final SecurePrefs prefsHolder;

    /**
     * Holds the current mode and order; the click listener updates it and posts it on the event
     * bus after a change.
     */
    public final SortManager sortSettings;

    public final RadioButton nameButton;

    public final RadioButton sizeButton;

    public final RadioButton dateButton;

    public final RadioButton lengthButton;

    public final RadioButton ascendingButton;

    public final RadioButton descendingButton;

    public SortDialog(Context context) {
        super(context, 0);
        this.sortMode = 3;
        this.sortOrder = 2;
        SecurePrefs securePrefs = SecurePrefs.Companion.getInstance(context);
        this.prefsHolder = securePrefs;
        SharedPreferences sharedPreferences = securePrefs.defaultPrefs;
        int mode = sharedPreferences.getInt("key-album-sort-mode", 3);
        this.sortMode = mode;
        int order = sharedPreferences.getInt("key-album-sort-order", 2);
        this.sortOrder = order;
        SortManager sortManager = new SortManager();
        this.sortSettings = sortManager;
        sortManager.mAlbumSortMode = mode;
        sortManager.mAlbumSortOrder = order;
        // The layout is inflated through a cloned inflater bound to the dark or light dialog
        // style, so its views take that theme rather than the theme of the dialog's base context.
        int themeId = ThemeHelper.getInstance(context).isDarkTheme() ? R.style.CGallery_Dialog_Setting_Dark : R.style.CGallery_Dialog_Setting_Light;
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeId);
        View view = getLayoutInflater().cloneInContext(themedContext).inflate(R.layout.dialog_sort_layout, null);
        View nameView = view.findViewById(R.id.dialog_sort_mode_name);
        m0_2.h(nameView, "view.findViewById(R.id.dialog_sort_mode_name)");
        this.nameButton = (RadioButton) nameView;
        View sizeView = view.findViewById(R.id.dialog_sort_mode_size);
        m0_2.h(sizeView, "view.findViewById(R.id.dialog_sort_mode_size)");
        this.sizeButton = (RadioButton) sizeView;
        View dateView = view.findViewById(R.id.dialog_sort_mode_data);
        m0_2.h(dateView, "view.findViewById(R.id.dialog_sort_mode_data)");
        this.dateButton = (RadioButton) dateView;
        View lengthView = view.findViewById(R.id.dialog_sort_mode_length);
        m0_2.h(lengthView, "view.findViewById(R.id.dialog_sort_mode_length)");
        this.lengthButton = (RadioButton) lengthView;
        View ascendingView = view.findViewById(R.id.dialog_sort_order_ascending);
        m0_2.h(ascendingView, "view.findViewById(R.id.d\u2026log_sort_order_ascending)");
        this.ascendingButton = (RadioButton) ascendingView;
        View descendingView = view.findViewById(R.id.dialog_sort_order_descending);
        m0_2.h(descendingView, "view.findViewById(R.id.d\u2026og_sort_order_descending)");
        this.descendingButton = (RadioButton) descendingView;
        setContentView(view);
        // Kind 0 only dismisses the dialog; kind 1 dismisses it and then saves.
        view.findViewById(R.id.dialog_sort_cancel).setOnClickListener(new SortDialogClickListener(this, 0));
        view.findViewById(R.id.dialog_sort_ok).setOnClickListener(new SortDialogClickListener(this, 1));
        // A stored value outside 1 to 4 leaves every mode button unchecked, and pressing OK then
        // keeps the old mode.
        if (mode == 1) {
            this.nameButton.setChecked(true);
        } else if (mode == 2) {
            this.sizeButton.setChecked(true);
        } else if (mode == 3) {
            this.dateButton.setChecked(true);
        } else if (mode == 4) {
            this.lengthButton.setChecked(true);
        }
        // In the same way, an order other than 1 or 2 checks neither order button.
        if (order == 1) {
            this.ascendingButton.setChecked(true);
        } else if (order == 2) {
            this.descendingButton.setChecked(true);
        }
    }
}
