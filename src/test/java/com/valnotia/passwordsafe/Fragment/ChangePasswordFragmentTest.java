/*
 * Robolectric tests of the change-password flow, reached through the "change_pass" item of the
 * settings screen. A change goes through the inherited changePassword helper, which takes the old
 * password, the new one and its repeat. After later(3000) the screen has started the login, and
 * each test checks which password then unlocks the vault. The tests also cover leaving the screen
 * part way, a wrong old password, unequal new passwords and the toolbar's up arrow.
 */
package com.valnotia.passwordsafe.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.valnotia.passwordsafe.Activity.ChangePasswordActivity;
import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordFragmentTest extends AppTest {

    // The change-password screen as the settings open it.
    private static ChangePasswordActivity changePasswordScreen(MainActivity vault) {
        SettingActivity settings = openSettings(vault);
        // The follow call returns the activity that the settings started after the tap.
        tap(settings, "change_pass");
        return follow(settings);
    }

    @Test
    public void newPasswordOpensTheSameCategoriesAndTheOldOneIsRefused() {
        // Quotes must survive the rekey statements.
        MainActivity vault = firstLaunch("o'ld");
        addCategory(vault, "Bank");
        ChangePasswordActivity screen = changePasswordScreen(vault);

        changePassword(screen, "o'ld", "n'ew", "n'ew");
        // The login starts only after this delay, so follow must not run before it.
        later(3000);
        LoginActivity login = follow(screen);

        // The old password is refused: follow returns null because no activity starts, and the
        // field shows password_error.
        type(login, "o'ld", "");
        assertNull(follow(login));
        assertEquals(login.getString(R.string.password_error), ((EditText) login.findViewById(R.id.editPassword)).getError().toString());
        // The new password opens a vault that still holds its one category.
        assertEquals(1, categoryCount(unlock("n'ew")));
    }

    @Test
    public void leavingDuringTheAnimationOrTheLastDelayStillEndsAtTheLogin() {
        SettingActivity settings = openSettings(firstLaunch("old"));
        tap(settings, "change_pass");
        // The same start intent is used for both controllers below, so each one acts as a fresh
        // screen opened from the settings.
        Intent open = shadowOf(settings).getNextStartedActivity();

        // Left while the unlock animation plays.
        ActivityController<ChangePasswordActivity> first = Robolectric.buildActivity(ChangePasswordActivity.class, open).setup();
        ((EditText) first.get().findViewById(R.id.editPassword)).setText("old");
        // The activity is torn down right after the old password is typed, while the unlock
        // animation may still be running.
        first.pause().stop().destroy();
        idle();

        // Left within the delay after a change: the login opens all the same.
        ActivityController<ChangePasswordActivity> second = Robolectric.buildActivity(ChangePasswordActivity.class, open).setup();
        changePassword(second.get(), "old", "new", "new");
        second.pause().stop().destroy();
        later(3000);
        // The screen was destroyed before the delay ended, yet the login still starts and the new
        // password unlocks the vault.
        assertNotNull(follow(second.get()));
        assertNotNull(unlock("new"));
    }

    @Test
    public void wrongOldPasswordKeepsTheNewFieldsHiddenAndUnequalOnesAreRefused() {
        ChangePasswordActivity screen = changePasswordScreen(firstLaunch("old"));

        // With a wrong old password the block of new-password fields stays GONE and the
        // old-password field gets an error.
        changePassword(screen, "ol", "new", "new");
        assertEquals(View.GONE, screen.findViewById(R.id.password).getVisibility());
        assertNotNull(((EditText) screen.findViewById(R.id.editPassword)).getError());

        changePassword(screen, "old", "new", "neu");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.password).getVisibility());
        assertEquals(screen.getString(R.string.passwords_no_match), ShadowToast.getTextOfLatestToast());
        // Unequal new passwords show the mismatch toast, and no login follows even after the full
        // delay.
        later(3000);
        assertNull(follow(screen));

        // The toolbar's up arrow closes the screen.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The up arrow is found as an ImageButton child of the toolbar, and each one found is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }
}
