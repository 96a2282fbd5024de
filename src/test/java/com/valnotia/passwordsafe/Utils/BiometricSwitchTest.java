/*
 * Tests the fingerprint switch in the settings. device() sets the Robolectric shadows for the
 * sensor, enrolled fingers and a secure lock screen, and biometricSwitch() opens the settings from
 * the vault and returns the checkbox. Each test clicks it and checks the box state and any toast
 * or dialog. It then checks whether the login screen shows its biometric container.
 */
package com.valnotia.passwordsafe.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;

import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

public class BiometricSwitchTest extends AppTest {

    // The device: fingerprint sensor, enrolled fingers and a secure lock screen as given.
    private static void device(boolean hardware, boolean enrolled, boolean secure) {
        Context app = RuntimeEnvironment.getApplication();
        // The fingerprint manager is reached through Shadow.extract to set what the sensor
        // reports.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(hardware);
        sensor.setHasEnrolledFingerprints(enrolled);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(secure);
    }

    // Opens the settings from the vault's menu and returns the fingerprint switch.
    private static CheckBoxPreference biometricSwitch(MainActivity main) {
        // The settings item is clicked only once the vault grid has its adapter, that is after the
        // vault has loaded.
        await(() -> ((GridView) main.findViewById(R.id.gridView)).getAdapter() != null);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // follow() gives the activity the menu click started, here the settings.
        SettingActivity settings = follow(main);
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        CheckBoxPreference biometric = fragment.findPreference("biometric");
        // Fails at once if the settings no longer have a preference under the key "biometric".
        assertNotNull(biometric);
        return biometric;
    }

    @Test
    public void switchTurnsOnFingerprintUnlockWhenTheDeviceHasAllItNeeds() {
        device(true, true, true);
        CheckBoxPreference biometric = biometricSwitch(firstLaunch("secret"));

        biometric.performClick();
        idle();

        assertTrue(biometric.isChecked());
        // Once the switch is on, a new login screen shows the fingerprint container.
        assertEquals(View.VISIBLE, login().findViewById(R.id.biometricContainer).getVisibility());
    }

    @Test
    public void switchStaysOffWithoutSensorFingersOrSecureLockScreen() {
        device(false, true, true);
        CheckBoxPreference biometric = biometricSwitch(firstLaunch("secret"));
        biometric.performClick();
        idle();
        assertFalse(biometric.isChecked());
        // Without a sensor the box stays off and the biometric_not_enabled toast is shown.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.biometric_not_enabled), ShadowToast.getTextOfLatestToast());

        device(true, false, true);
        // Toasts are reset so the assertion below sees a toast from this click, not an earlier
        // one; its text is not checked for missing fingers.
        ShadowToast.reset();
        biometric.performClick();
        idle();
        assertFalse(biometric.isChecked());
        assertNotNull(ShadowToast.getLatestToast());

        // Sensor and fingers but no secure lock screen: an alert explains it instead of a toast.
        device(true, true, false);
        ShadowToast.reset();
        biometric.performClick();
        idle();
        assertFalse(biometric.isChecked());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The reset before the click makes this null check prove that no toast was shown for the
        // missing lock screen.
        assertNull(ShadowToast.getLatestToast());

        // After three refused clicks the login screen still hides the fingerprint container.
        assertEquals(View.GONE, login().findViewById(R.id.biometricContainer).getVisibility());
    }
}
