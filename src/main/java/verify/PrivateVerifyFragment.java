package verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.b0_2;

import app.security.SecurePrefs;

import com.fenvaro.pinview.fragment.InputLayout;

import com.fenvaro.pinview.ForgotPinActivity;

import gallery.photomanager.photogallery.hidepictures.R;

import pin.PinFragment;

import ui.contract.Configurable;
import ui.contract.Labelled;

/**
 * Asks for the vault PIN over the private content. The right PIN removes this screen and tells
 * the listener (refresh); a wrong one clears the entry, shows the error and keeps the content
 * covered.
 */
public class PrivateVerifyFragment extends b0_2 {
    /** While locked, back closes the host screen instead of uncovering anything. */
    public boolean locked;
    public Configurable listener;
    public InputLayout pinInput;
    public TextView errorText;

    /** The stored PIN: the host activity's when it keeps one, else the vault preferences'. */
    public static String storedPin(Context context) {
        if (context instanceof Labelled) {
            return ((Labelled) context).getLabel();
        }
        return SecurePrefs.getInstance(context).getPassword();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_private_verify, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (storedPin(requireActivity()) == null) {
            // No PIN yet (a first move to private): the set-PIN screen takes this place and tells
            // the same listener once the PIN is stored.
            PinFragment setPin = new PinFragment();
            setPin.listener = listener;
            getParentFragmentManager().beginTransaction().replace(getId(), setPin).commitAllowingStateLoss();
            return;
        }
        pinInput = view.findViewById(R.id.pin_input);
        errorText = view.findViewById(R.id.pin_error);
        view.findViewById(R.id.pin_confirm).setOnClickListener(v -> verify(pinInput.getText()));
        view.findViewById(R.id.pin_forgot).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), ForgotPinActivity.class)));
        if (locked) {
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    /** Returns whether the PIN matched. */
    public boolean verify(String pin) {
        String stored = storedPin(requireActivity());
        if (stored != null && stored.equals(pin)) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                listener.refresh();
            }
            return true;
        }
        pinInput.inputView.setText("");
        errorText.setVisibility(View.VISIBLE);
        return false;
    }
}
