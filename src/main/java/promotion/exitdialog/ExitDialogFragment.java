package promotion.exitdialog;

import androidx.fragment.app.s_2;

/**
 * The centred variant of the exit dialog, which ExitDialog serves with a kind other than 0; this
 * build shows only the bottom exit dialog, so no screen opens this one.
 */
public final class ExitDialogFragment extends s_2 {
}
