package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * The app's base fragment. Its subclasses are written against short hook and accessor names; this
 * class runs those hooks from the matching Fragment lifecycle calls (after the Fragment's own work)
 * and answers the accessors from the Fragment's public API.
 *
 * <p>Fields: t holds the arguments, S the fragment's view (null again once the view is
 * destroyed), Q is set by hooks that end the way the Fragment's own lifecycle calls do.
 */
public class b0_2 extends Fragment {
    /** The arguments, as setArguments last set them. */
    public Bundle t;
    /** Set by the hooks once they have run their part. */
    public boolean Q;
    /** The root view returned by S(...), while it exists. */
    public View S;
    /** The j1_2 that G() last returned. */
    private j1_2 viewOwner;

    public b0_2() {
    }

    // ---- lifecycle: each real call runs the Fragment's work, then the hook ----

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.t = args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.t = getArguments();
        Q(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        R(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = S(inflater, container, savedInstanceState);
        this.S = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.S = view;
        e0(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Also set here for subclasses that take over onCreateView or onViewCreated.
        this.S = getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        c0();
    }

    @Override
    public void onResume() {
        super.onResume();
        a0();
    }

    @Override
    public void onPause() {
        super.onPause();
        X();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        b0(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        U();
        this.S = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        T();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        V();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        P(requestCode, resultCode, data);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Z(requestCode, permissions, grantResults);
    }

    // ---- hooks; the defaults do nothing more (Fragment's work has already run) ----

    /** After onActivityResult. */
    public void P(int requestCode, int resultCode, Intent data) {
    }

    /** After onAttach. */
    public void Q(Context context) {
        this.Q = true;
    }

    /** After onCreate. */
    public void R(Bundle savedInstanceState) {
        this.Q = true;
    }

    /** Makes the view; the default is the Fragment's (none unless a layout id was given). */
    public View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** After onDestroy. */
    public void T() {
        this.Q = true;
    }

    /** After onDestroyView. */
    public void U() {
        this.Q = true;
    }

    /** After onDetach. */
    public void V() {
        this.Q = true;
    }

    /** After onPause. */
    public void X() {
        this.Q = true;
    }

    /** After onRequestPermissionsResult. */
    public void Z(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** After onResume. */
    public void a0() {
        this.Q = true;
    }

    /** After onSaveInstanceState. */
    public void b0(Bundle outState) {
    }

    /** After onStart. */
    public void c0() {
        this.Q = true;
    }

    /** After onViewCreated. */
    public void e0(View view, Bundle savedInstanceState) {
    }

    // ---- accessors ----

    /**
     * The host activity, or null while detached. The host must be an e0_2 (the app's activities
     * are); any other host throws ClassCastException.
     */
    public final e0_2 r() {
        return (e0_2) getActivity();
    }

    /** The child fragment manager. */
    public final FragmentManager v() {
        return getChildFragmentManager();
    }

    /** The context, or null while detached. */
    public final Context x() {
        return getContext();
    }

    /** The layout inflater. */
    public final LayoutInflater z() {
        return getLayoutInflater();
    }

    /** The resources of the host context. */
    public final Resources D() {
        return getResources();
    }

    /** A string resource. */
    public final String E(int resId) {
        return getString(resId);
    }

    /** A format string resource filled with the given arguments. */
    public final String F(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /**
     * The lifecycle owner of the current view, as a j1_2. The same j1_2 is returned for as long as
     * the view lasts, so observers added through it can be matched later.
     */
    public final j1_2 G() {
        LifecycleOwner owner = getViewLifecycleOwner();
        j1_2 cached = this.viewOwner;
        if (cached == null || cached.a != owner) {
            cached = new j1_2(owner);
            this.viewOwner = cached;
        }
        return cached;
    }

    /** Whether the fragment is resumed. */
    public final boolean M() {
        return isResumed();
    }

    /** The host activity; throws while detached. */
    public final e0_2 i0() {
        return (e0_2) requireActivity();
    }

    /** The context; throws while detached. */
    public final Context j0() {
        return requireContext();
    }

    /** Sets the arguments. */
    public final void n0(Bundle args) {
        setArguments(args);
    }

    /** Starts an activity. */
    public final void o0(Intent intent) {
        startActivity(intent);
    }

    /** Starts an activity for a result delivered to P. */
    @SuppressWarnings("deprecation")
    public final void p0(Intent intent, int requestCode, Bundle options) {
        startActivityForResult(intent, requestCode, options);
    }

    /** Asks for the permissions; the answer reaches Z with request code 22. */
    @SuppressWarnings("deprecation")
    public final void h0(String[] permissions) {
        requestPermissions(permissions, 22);
    }
}
