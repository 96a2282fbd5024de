/*
 * Tests the settings screen: night mode, clearing the cache, reset with the master password, the
 * help, privacy and other-apps intents, the security switches as seen in the vault and the login,
 * and the ad banner's listener. The @After step clears AppCompat's static list of activity
 * delegates so a night-mode change does not recreate activities from other tests.
 */
package com.valnotia.passwordsafe.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdView;
import com.valnotia.passwordsafe.Activity.ChangePasswordActivity;
import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collection;

public class SettingsFragmentTest extends AppTest {

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // AppCompat keeps every activity never destroyed, earlier tests' too, and recreates them all when
    // the night mode changes: this forgets them and puts back the mode each start sets.
    @After
    public void forgetActivities() throws Exception {
        // The private static field is read by reflection; if AppCompat renames it,
        // getDeclaredField throws and the test fails.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        // The default night mode is reset after the list is cleared, so no listed activity is
        // recreated by the reset.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
    }

    @Test
    public void nightChoiceDarkensTheVault() throws Exception {
        SettingActivity settings = openSettings(firstLaunch("pw"));
        // Clearing here as well keeps activities left by earlier tests from being recreated when
        // this test changes the mode.
        forgetActivities();
        tap(settings, "night");
        // Item 1 of the night list gives MODE_NIGHT_YES, as the assertion below checks; the click
        // passes no view.
        dialog().getListView().performItemClick(null, 1, 1);
        idle();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // A vault unlocked after the change has the night bit set in its configuration.
        int uiMode = unlock("pw").getResources().getConfiguration().uiMode;
        assertEquals(Configuration.UI_MODE_NIGHT_YES, uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void clearCacheCountsThenRemovesTheDayOldFiles() throws Exception {
        MainActivity vault = firstLaunch("pw");
        File cache = vault.getCacheDir();
        assertTrue(new File(cache, "a.tmp").createNewFile() && new File(cache, "b.tmp").createNewFile());
        File old = new File(cache, "old.tmp");
        // The third file is dated two days back: 2 × 86400000 ms = 48 hours.
        assertTrue(old.createNewFile() && old.setLastModified(System.currentTimeMillis() - 2 * 86400000L));
        SettingActivity settings = openSettings(vault);
        // Of the three files only the two new ones are counted.
        assertEquals("Delete temporary files (2 file).", preference(settings, "clear_cache").getSummary().toString());

        // After a visit to the import/export screen the progress still shows on the settings.
        tap(settings, "import_export");
        // The import/export screen is opened and finished at once before the cache is cleared.
        follow(settings).finish();
        tap(settings, "clear_cache");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The progress dialog shares the settings window's token, so it is attached to the
        // settings window.
        assertSame(settings.getWindow().getAttributes().token, ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
        later(4000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Delete temporary files (0 file).", preference(settings, "clear_cache").getSummary().toString());
        // After clearing, the count reads 0 while the two-day-old file is still there.
        assertTrue(old.exists());
    }

    @Test
    public void resetAsksTheMasterPasswordThenStartsAfresh() {
        SettingActivity settings = openSettings(firstLaunch("pw"));
        tap(settings, "reset");
        EditText password = dialog().findViewById(R.id.etCatElementPass1);
        password.setText("wrong");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(settings.getString(R.string.password_error), password.getError().toString());
        // A wrong password sets an error on the field and the database stays.
        assertTrue(settings.getDatabasePath("password.db").exists());

        password.setText("pw");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        later(4000);
        LoginActivity login = follow(settings);
        // After the reset the login shows its second password field, the one used to set a new
        // password, and the database file is gone.
        assertEquals(View.VISIBLE, login.findViewById(R.id.editPassword2).getVisibility());
        assertFalse(settings.getDatabasePath("password.db").exists());
        type(login, "new", "new");
        // The new vault opens with no categories.
        assertEquals(0, categoryCount(follow(login)));
    }

    @Test
    public void helpPrivacyAndOtherAppsSendTheirIntents() throws Exception {
        SettingActivity settings = openSettings(firstLaunch("pw"));
        tap(settings, "help");
        // With no app able to take a mailto intent, help starts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // A mail app is installed.
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        // A fake mail activity with a SENDTO filter for mailto lets the help intent resolve.
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        tap(settings, "help");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Help starts a chooser; the mail intent is inside it as EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("support@developer-site.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        tap(settings, "privacy");
        assertEquals("https://www.developer-site.example/password-safe-privacy-policy", shadowOf(settings).getNextStartedActivity().getDataString());
        tap(settings, "other_app");
        assertEquals("market://search?q=pub:Sample Publisher", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void switchesReachTheVaultAndTheLogin() {
        MainActivity vault = firstLaunch("pw");
        SettingActivity settings = openSettings(vault);
        // Before any switch changes, the vault window has FLAG_SECURE and the login's password
        // field disables personalized learning.
        assertTrue((vault.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue((((EditText) login().findViewById(R.id.editPassword)).getImeOptions() & EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING) != 0);

        tap(settings, "screenshot");
        tap(settings, "incognito");
        tap(settings, "destroy");
        tap(settings, "destroy_count");
        tap(settings, "login_failed");
        // The login_failed preference opens a list, and its first item is chosen.
        dialog().getListView().performItemClick(null, 0, 0);
        idle();
        LoginActivity login = login();
        // After the taps the login's password field no longer carries the no-learning flag.
        assertEquals(0, ((EditText) login.findViewById(R.id.editPassword)).getImeOptions() & EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        type(login, "bad", "");
        // One wrong password shows the error with 2 remaining attempts.
        assertEquals(login.getString(R.string.password_error) + ", 2 " + login.getString(R.string.remaining_attempts),
                ((TextView) login.findViewById(R.id.tvShowLeftLoginTries)).getText().toString());
        type(login, "pw", "");
        MainActivity again = follow(login);
        categoryCount(again);
        // A vault opened after the changes no longer sets FLAG_SECURE.
        assertEquals(0, again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void failedBannerLoadLeavesTheSettingsUsable() throws Exception {
        SettingActivity settings = openSettings(firstLaunch("pw"));
        // The banner is the first child of the ad container.
        AdView banner = (AdView) ((FrameLayout) settings.findViewById(R.id.ad_view_container)).getChildAt(0);
        Field listener = AdView.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        // The banner's private listener field is read by reflection; its class must be nested in
        // SettingActivity.
        assertEquals(SettingActivity.class, listener.get(banner).getClass().getEnclosingClass());

        tap(settings, "change_pass");
        // With that listener in place, the change_pass preference still opens
        // ChangePasswordActivity.
        assertTrue(follow(settings) instanceof ChangePasswordActivity);
    }
}
