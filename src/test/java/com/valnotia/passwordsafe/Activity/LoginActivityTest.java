/*
 * Starts the login screen through the AppTest helper and checks that both password fields are
 * visible and that the version line matches a hard-coded string. That string must be updated
 * whenever the shown version changes.
 */
package com.valnotia.passwordsafe.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void freshInstallAsksForThePasswordTwiceAndShowsTheVersion() {
        LoginActivity login = login();

        assertEquals(View.VISIBLE, login.findViewById(R.id.editPassword).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.editPassword2).getVisibility());
        assertEquals("Version 12.71 (12)", ((TextView) login.findViewById(R.id.loginVersionInfo)).getText().toString());
    }
}
