package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import app.privacy.VaultFixture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vault PIN is kept across a restart of the process (the store is rebuilt from the context). */
@RunWith(RobolectricTestRunner.class)
public class VaultSecurePrefsTest {
    @Test
    public void theVaultPasswordSurvivesARestart() {
        VaultFixture.start();
        Application app = VaultFixture.app();
        assertNull(SecurePrefs.getInstance(app).getPassword());
        SecurePrefs.getInstance(app).setPassword("2580");
        SecurePrefs.instance = null;
        assertEquals("2580", SecurePrefs.getInstance(app).getPassword());
    }
}
