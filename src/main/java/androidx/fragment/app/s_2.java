package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's base dialog fragment. Like b0_2 it runs the short-named hooks of its subclasses from
 * the matching DialogFragment calls (after the DialogFragment's own work) and answers the short
 * accessors from the public API.
 *
 * <p>Fields: t holds the arguments, u0 the dialog made by t0 (null before it), o0 the theme the
 * dialog is made with, Q is set by hooks that end the way the Fragment's own calls do.
 */
public class s_2 extends DialogFragment {
    /** The arguments, as setArguments last set them. */
    public Bundle t;
    /** Set by the hooks once they have run their part. */
    public boolean Q;
    /** The dialog, once t0 has made it. */
    public Dialog u0;
    /** The theme of the dialog, read when the dialog is made. */
    public int o0;

    public s_2() {
    }

    // ---- lifecycle ----

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.t = args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.t = getArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        R(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.o0 = getTheme();
        Dialog dialog = t0(savedInstanceState);
        this.u0 = dialog;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return S(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        e0(view, savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        O();
    }

    @Override
    public void onStart() {
        super.onStart();
        c0();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.u0 = getDialog();
    }

    // ---- hooks ----

    /** After onActivityCreated. */
    public void O() {
        this.Q = true;
    }

    /** After onCreate. */
    public void R(Bundle savedInstanceState) {
        this.Q = true;
    }

    /** Makes the content view; the default is the DialogFragment's. */
    public View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** After onStart. */
    public void c0() {
        this.Q = true;
    }

    /** After onViewCreated. */
    public void e0(View view, Bundle savedInstanceState) {
    }

    /** Makes the dialog; the default is the DialogFragment's. */
    public Dialog t0(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    // ---- accessors and actions ----

    /** The context, or null while detached. */
    public final Context x() {
        return getContext();
    }

    /** The resources of the host context. */
    public final Resources D() {
        return getResources();
    }

    /** The host activity; throws while detached. */
    public final FragmentActivity i0() {
        return requireActivity();
    }

    /** The context; throws while detached. */
    public final Context j0() {
        return requireContext();
    }

    /** Dismisses the dialog. */
    public final void r0() {
        dismiss();
    }

    /** Dismisses the dialog, allowing state loss when the first flag is set. */
    public final void s0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** Uses the given theme for the dialog, in the normal style. */
    public final void v0(int theme) {
        setStyle(STYLE_NORMAL, theme);
    }

    /** Shows the dialog in the given manager under the tag. */
    public final void w0(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
