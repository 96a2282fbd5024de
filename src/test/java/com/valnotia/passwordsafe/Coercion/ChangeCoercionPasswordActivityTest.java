/*
 * Walks the coercion password through settings. Changing it before it exists is refused with a
 * toast, and the first tap on the enable box opens the creation screen and leaves the box
 * unticked. After creation, a second tap ticks the box. The change screen, which carries an ad
 * view, takes the old password and the new one twice, reports success after three seconds and
 * finishes. A second change survives recreation, and the final password then unlocks in coercion
 * mode.
 */
package com.valnotia.passwordsafe.Coercion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.preference.CheckBoxPreference;

import com.google.android.gms.ads.AdView;
import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChangeCoercionPasswordActivityTest extends AppTest {

    @Test
    public void coercionPasswordIsCreatedEnabledAndChangedWithTheOldOne() {
        SettingActivity settings = openSettings(firstLaunch("pw"));
        CheckBoxPreference enable = preference(settings, "enable_coercion_database");
        tap(settings, "coercion_change_pass");
        assertEquals(settings.getString(R.string.database_coercion_not_created), ShadowToast.getTextOfLatestToast());

        tap(settings, "enable_coercion_database");
        assertFalse(enable.isChecked());
        CoercionLoginActivity create = follow(settings);
        ((EditText) create.findViewById(R.id.editPassword)).setText("duress");
        ((EditText) create.findViewById(R.id.editPassword2)).setText("duress");
        create.findViewById(R.id.btnConfirm).performClick();
        assertTrue(create.isFinishing());
        tap(settings, "enable_coercion_database");
        assertTrue(enable.isChecked());

        tap(settings, "coercion_change_pass");
        ChangeCoercionPasswordActivity change = follow(settings);
        assertTrue(((ViewGroup) change.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        changePassword(change, "duress", "panic", "panic");
        later(3000);
        assertEquals(change.getString(R.string.change_coercion_pw_success), ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        // Turned during the three seconds: the progress goes with the old screen.
        tap(settings, "coercion_change_pass");
        change = follow(settings);
        changePassword(change, "panic", "calm", "calm");
        Dialog progress = ShadowDialog.getLatestDialog();
        // Recreating during the wait dismisses the progress dialog with the old screen, yet "calm"
        // still unlocks below.
        change.recreate();
        idle();
        assertFalse(progress.isShowing());
        later(3000);

        assertNotNull(unlock("calm"));
        assertTrue(LoginActivity.isCoercion);
    }
}
