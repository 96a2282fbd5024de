package com.valnotia.passwordsafe.Fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.security.KeyStore;

/**
 * Fingerprint unlock: the password once to create the key, then the finger; wrong input and
 * fallbacks.
 */
public class FingerprintUnlockTest extends AppTest {

    private ShadowFingerprintManager sensor;

    // A phone with a sensor, an enrolled finger, a secure lock screen and no app key yet; the
    // vault exists and fingerprint unlock is switched on.
    @Before
    public void fingerprintDevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow lets the test decide the sensor's results.
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore must be loaded before any other call on it.
        keyStore.load(null);
        // Every test starts without the app's key, whatever an earlier test left.
        keyStore.deleteEntry(LoginActivity.DEFAULT_KEY_NAME);
        firstLaunch("secret");
        // Set after the vault exists.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("biometric", true).commit();
    }

    // Starts the login screen and taps "unlock with fingerprint".
    private static FingerprintAuthenticationDialog fingerprintDialog(LoginActivity login) {
        login.findViewById(R.id.biometricContainer).performClick();
        idle();
        // The dialog is a platform Fragment, so it is found through getFragmentManager() by its
        // tag.
        return (FingerprintAuthenticationDialog) login.getFragmentManager().findFragmentByTag("myFragment");
    }

    // Types into the dialog's password field, ticks the box as asked and presses OK.
    private static void typeInDialog(FingerprintAuthenticationDialog dialog, String password, boolean keepFingerprint) {
        ((EditText) dialog.getView().findViewById(R.id.password)).setText(password);
        ((CheckBox) dialog.getView().findViewById(R.id.use_fingerprint_in_future_check)).setChecked(keepFingerprint);
        // This button is OK in password mode and "use password" in fingerprint mode.
        dialog.getView().findViewById(R.id.second_dialog_button).performClick();
        idle();
    }

    @Test
    public void passwordOnceThenTheFingerprintUnlocks() {
        LoginActivity login = login();
        FingerprintAuthenticationDialog dialog = fingerprintDialog(login);
        // No key yet: the dialog asks for the password and offers to use the fingerprint from now on.
        assertTrue(dialog.getView().findViewById(R.id.use_fingerprint_in_future_check).isShown());
        typeInDialog(dialog, "secret", true);
        assertTrue(follow(login) instanceof MainActivity);

        login = login();
        dialog = fingerprintDialog(login);
        // With the key saved, the dialog opens in fingerprint mode.
        assertTrue(dialog.getView().findViewById(R.id.fingerprint_container).isShown());
        sensor.authenticationSucceeds();
        // The success only acts after a delay; 1300 ms covers it.
        later(1300);
        assertTrue(follow(login) instanceof MainActivity);
    }

    @Test
    public void wrongPasswordOrFingerAndAnUntickedBoxDoNotUnlockByFingerprint() {
        Context app = RuntimeEnvironment.getApplication();
        LoginActivity login = login();
        typeInDialog(fingerprintDialog(login), "wrong", false);
        // A wrong password typed in the dialog is reported on the login screen's password field.
        assertEquals(app.getString(R.string.password_error), ((EditText) login.findViewById(R.id.editPassword)).getError().toString());
        // Null means no activity was started.
        assertNull(follow(login));

        // The right password with the box left unticked unlocks but makes no key: the next time asks again.
        typeInDialog(fingerprintDialog(login), "secret", false);
        assertTrue(follow(login) instanceof MainActivity);
        login = login();
        FingerprintAuthenticationDialog dialog = fingerprintDialog(login);
        assertTrue(dialog.getView().findViewById(R.id.use_fingerprint_in_future_check).isShown());
        typeInDialog(dialog, "secret", true);
        // Ticking the box this time creates the key the rest of the test needs.
        follow(login);

        // An unknown finger is told so and does not unlock; "use password" falls back to the password.
        login = login();
        dialog = fingerprintDialog(login);
        sensor.authenticationFails();
        // Gives the failure message time to show before it is checked.
        later(1300);
        assertEquals(app.getString(R.string.fingerprint_not_recognized), ((TextView) dialog.getView().findViewById(R.id.fingerprint_status)).getText().toString());
        assertNull(follow(login));
        dialog.getView().findViewById(R.id.second_dialog_button).performClick();
        // Switches the dialog from the fingerprint view to the password field.
        assertFalse(dialog.getView().findViewById(R.id.fingerprint_container).isShown());
        typeInDialog(dialog, "secret", false);
        assertTrue(follow(login) instanceof MainActivity);
    }
}
