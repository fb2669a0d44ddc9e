/*
 * Opens PrivateAlbumFragment with requirePin set and checks which gate fragment sits in its
 * private_verify_container. With no stored password the gate is the set-PIN PinFragment. Once a
 * PIN is saved in SecurePrefs, reopening shows PrivateVerifyFragment instead, and a null gate
 * means the vault is open. The uninstall tips dialog is also followed across two opens.
 */
package app.gallery.album2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import app.privacy.VaultFixture;
import app.security.SecurePrefs;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import app.privacy.UninstallTipsDialog;
import pin.PinFragment;
import verify.PrivateVerifyFragment;

/** The vault album is covered by the set-PIN screen the first time, by the PIN check afterwards. */
@RunWith(RobolectricTestRunner.class)
public class VaultPinTest {
    /**
     * Idling after commitNow lets the vault put up its gate fragment and dialog before the test
     * looks for them.
     */
    private static PrivateAlbumFragment openVault(HomeActivity home) {
        PrivateAlbumFragment vault = new PrivateAlbumFragment();
        vault.requirePin = true;
        home.getSupportFragmentManager().beginTransaction().add(R.id.child_fragment_container, vault).commitNow();
        VaultFixture.idle();
        return vault;
    }

    /**
     * Returns null once the gate has been passed.
     */
    private static Fragment gate(PrivateAlbumFragment vault) {
        return vault.getChildFragmentManager().findFragmentById(R.id.private_verify_container);
    }

    @Test
    public void firstOpenSetsThePinAndLaterOpensAskForIt() {
        VaultFixture.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PrivateAlbumFragment vault = openVault(home);
        PinFragment setPin = (PinFragment) gate(vault);
        // Both fields get the same four digits, so confirm stores the PIN.
        setPin.pinInput.inputView.setText("2580");
        setPin.pinConfirmInput.inputView.setText("2580");
        setPin.requireView().findViewById(R.id.pin_confirm).performClick();
        VaultFixture.idle();
        assertNull(gate(vault));
        // The password reads back as the same string that was entered.
        assertEquals("2580", SecurePrefs.getInstance(home).getPassword());

        // Removing and re-adding the vault while a password is stored brings up the check instead
        // of the set-PIN screen.
        home.getSupportFragmentManager().beginTransaction().remove(vault).commitNow();
        PrivateAlbumFragment again = openVault(home);
        PrivateVerifyFragment verify = (PrivateVerifyFragment) gate(again);
        // A wrong PIN keeps the same check fragment, shows the error and clears the input for
        // another try.
        verify.pinInput.inputView.setText("1111");
        verify.requireView().findViewById(R.id.pin_confirm).performClick();
        VaultFixture.idle();
        assertTrue(gate(again) == verify);
        assertEquals(View.VISIBLE, verify.errorText.getVisibility());
        assertEquals("", verify.pinInput.getText());
        verify.pinInput.inputView.setText("2580");
        verify.requireView().findViewById(R.id.pin_confirm).performClick();
        VaultFixture.idle();
        assertNull(gate(again));
    }

    @Test
    public void aShortOrUnconfirmedPinIsNotStored() {
        VaultFixture.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PinFragment setPin = (PinFragment) gate(openVault(home));
        // Both a three-digit PIN and a mismatched confirmation are refused, and neither reaches
        // SecurePrefs.
        assertFalse(setPin.setPin("123", "123"));
        assertFalse(setPin.setPin("1234", "1235"));
        assertNull(SecurePrefs.getInstance(home).getPassword());
        assertEquals(View.VISIBLE, setPin.errorText.getVisibility());
        // After a refused attempt the confirmation field is cleared while the error stays visible.
        assertEquals("", setPin.pinConfirmInput.getText());
    }

    @Test
    public void theUninstallTipsShowOnEachOpenUntilAcknowledged() {
        VaultFixture.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PrivateAlbumFragment vault = openVault(home);
        // Opening the vault shows the tips dialog at once.
        UninstallTipsDialog tips = (UninstallTipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.tips_ok).performClick();
        assertFalse(tips.isShowing());
        home.getSupportFragmentManager().beginTransaction().remove(vault).commitNow();
        openVault(home);
        // After OK, the second open shows no newer dialog: the latest is still the closed tips
        // instance.
        assertTrue(ShadowDialog.getLatestDialog() == tips);
    }
}
