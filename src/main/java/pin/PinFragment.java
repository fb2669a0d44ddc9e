/*
 * A screen where the vault PIN is entered twice. The confirm button passes both fields to setPin,
 * which either shows the error or saves the PIN. After saving, setPin hides the keyboard, closes
 * this screen (finishing the activity when the config says standalone, otherwise removing the
 * fragment) and then runs onPinSet and listener.refresh, in that order.
 */
package pin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.b0_2;

import app.gallery.album.AlbumClickHandler;
import app.security.SecurePrefs;

import com.fenvaro.pinview.fragment.InputLayout;

import gallery.photomanager.photogallery.hidepictures.R;

import kotlin.jvm.functions.Function0;

import pinconfig.PinConfig;

import ui.contract.Configurable;
import ui.contract.Labelled;

/**
 * Sets the vault PIN: the PIN is typed twice; when both match and it has at least 4 digits it is
 * stored (in the host activity when it keeps one, else in the vault preferences), this screen
 * closes and the callbacks run.
 */
public class PinFragment extends b0_2 {
    public static final int MIN_LENGTH = 4;
    public PinConfig config;
    public Configurable listener;
    public Function0 onPinSet;
    public InputLayout pinInput;
    public InputLayout pinConfirmInput;
    public TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pinInput = view.findViewById(R.id.pin_input);
        pinConfirmInput = view.findViewById(R.id.pin_confirm_input);
        errorText = view.findViewById(R.id.pin_error);
        view.findViewById(R.id.pin_close).setOnClickListener(new AlbumClickHandler(27, this));
        view.findViewById(R.id.pin_confirm).setOnClickListener(v ->
                setPin(pinInput.getText(), pinConfirmInput.getText()));
    }

    /** Returns whether the PIN was stored. */
    public boolean setPin(String pin, String again) {
        // A PIN shorter than four characters, such as "123", fails even if both entries match. On
        // any failure only the confirm field is cleared, so the user retypes just that field.
        if (pin.length() < MIN_LENGTH || !pin.equals(again)) {
            pinConfirmInput.inputView.setText("");
            errorText.setVisibility(View.VISIBLE);
            return false;
        }
        Activity activity = requireActivity();
        // A host implementing Labelled receives the PIN through setTitle, and nothing is written
        // to SecurePrefs in that case.
        if (activity instanceof Labelled) {
            ((Labelled) activity).setTitle(pin);
        } else {
            SecurePrefs.getInstance(activity).setPassword(pin);
        }
        // The keyboard is hidden while the view and its window token still exist, before the
        // activity finishes or the fragment removal is committed.
        onCloseClicked();
        if (config != null && config.isStandalone()) {
            activity.finish();
        } else {
            // The removal is committed while allowing state loss, so it still goes through if the
            // host has already saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // Both callbacks are optional. They run after the close has been requested, and onPinSet
        // runs before refresh.
        if (onPinSet != null) {
            onPinSet.invoke();
        }
        if (listener != null) {
            listener.refresh();
        }
        return true;
    }

    /** Hides the keyboard before the screen goes away. */
    public void onCloseClicked() {
        View view = getView();
        Context context = getContext();
        if (view != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
