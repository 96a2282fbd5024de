/*
 * Drives the login screen through Robolectric as a user would. It covers setting the master
 * password on first launch, unlocking, wrong passwords with and without the wipe setting, and the
 * coercion password. It also covers restoring a database from the auto backup or a picked
 * document, and the forgot-password mail. Each test builds its vault with firstLaunch, types with
 * type, and starts whatever activity the screen asked for with follow. The private helpers at the
 * end make a second vault's backup, feed a document to the picker, read category names off the
 * grid and tap an item in the topmost popup menu.
 */
package com.valnotia.passwordsafe.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.Directory;
import com.valnotia.passwordsafe.Utils.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class UnlockTest extends AppTest {

    /**
     * The application context, used to reach the database path, the root and cache folders, and
     * the package manager and content resolver shadows.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchSetsTheMasterPasswordAndOpensAnEmptyVault() {
        LoginActivity login = login();
        EditText pass1 = login.findViewById(R.id.editPassword);
        EditText pass2 = login.findViewById(R.id.editPassword2);

        // Both fields empty flags the first field; only the first filled flags the second; a
        // mismatch shows a toast instead and starts nothing.
        type(login, "", "");
        assertEquals("Required field", String.valueOf(pass1.getError()));
        type(login, "secret", "");
        assertEquals("Required field", String.valueOf(pass2.getError()));
        type(login, "secret", "other");
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, "secret", "secret");
        MainActivity main = follow(login);
        assertNotNull(main);
        assertEquals(new ArrayList<String>(), categories(main));

        // A login screen started once the vault exists hides the confirmation field, which is what
        // tells a later start from the first.
        assertEquals(View.GONE, login().findViewById(R.id.editPassword2).getVisibility());
    }

    @Test
    public void masterPasswordUnlocksTheVault() {
        firstLaunch("secret");

        LoginActivity login = login();
        type(login, "secret", "");
        // The opening animation shows as the password is accepted; the vault is then started and
        // the login screen finishes behind it, not in coercion mode.
        assertEquals(View.VISIBLE, login.findViewById(R.id.opening_gif).getVisibility());
        assertNotNull(follow(login));
        assertTrue(login.isFinishing());
        assertFalse(LoginActivity.isCoercion);
    }

    @Test
    public void wrongPasswordsAreRefusedAndOfferForgotPasswordAfterThree() {
        firstLaunch("secret");

        LoginActivity login = login();
        EditText pass1 = login.findViewById(R.id.editPassword);
        // The forgot-password button is checked hidden before each of the three wrong tries and
        // shown only after the third.
        for (int i = 1; i <= 3; i++) {
            assertEquals(View.GONE, login.findViewById(R.id.btnForgotPassword).getVisibility());
            type(login, "wrong", "");
            assertEquals("Wrong password", String.valueOf(pass1.getError()));
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnForgotPassword).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.btnRestoreDatabase).getVisibility());
        // "destroy" is off: no tries are counted down and nothing is wiped.
        assertEquals(View.GONE, login.findViewById(R.id.tvShowLeftLoginTries).getVisibility());
        // Nothing is started and the database file is still there.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(app.getDatabasePath("password.db").exists());
    }

    @Test
    public void destroyWipesAllDataAtTheLoginFailedLimit() {
        firstLaunch("secret");
        // With a limit of "3", each wrong try shows the tries left, 3 - 1 = 2 and then 3 - 2 = 1,
        // and the third wrong try deletes the database file.
        settings().edit().putBoolean("destroy", true).putBoolean("destroy_count", true).putString("login_failed", "3").commit();

        LoginActivity login = login();
        TextView tries = login.findViewById(R.id.tvShowLeftLoginTries);
        type(login, "wrong", "");
        assertEquals("Wrong password, 2 attempts left", tries.getText().toString());
        type(login, "wrong", "");
        assertEquals("Wrong password, 1 attempts left", tries.getText().toString());
        assertTrue(app.getDatabasePath("password.db").exists());

        type(login, "wrong", "");
        assertFalse(app.getDatabasePath("password.db").exists());
        // The toast and the restart are delayed; advancing the looper four seconds lets them run,
        // and the restarted login screen shows the confirmation field as on a fresh install.
        later(4000);
        assertEquals("All data deleted", ShadowToast.getTextOfLatestToast());
        LoginActivity fresh = follow(login);
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.editPassword2).getVisibility());
    }

    @Test
    public void coercionPasswordOpensOnlyTheCoercionCategories() {
        firstLaunch("master");
        // As CoercionLoginActivity and then the settings switch leave them.
        Preferences.coercionSetPassword("duress");
        // While enable_coercion_database is off, the coercion password is refused like any wrong
        // one.
        LoginActivity disabled = login();
        type(disabled, "duress", "");
        assertEquals("Wrong password", String.valueOf(((EditText) disabled.findViewById(R.id.editPassword)).getError()));
        assertNull(shadowOf(disabled).getNextStartedActivity());
        settings().edit().putBoolean("enable_coercion_database", true).commit();

        // Once enabled, each password opens its own categories: "Decoy" added under the coercion
        // password is absent from the master vault, and "Bank" added under the master password is
        // absent from the coercion one.
        MainActivity coerced = unlock("duress");
        assertTrue(LoginActivity.isCoercion);
        addCategory(coerced, "Decoy");

        MainActivity normal = unlock("master");
        assertFalse(LoginActivity.isCoercion);
        assertEquals(new ArrayList<String>(), categories(normal));
        addCategory(normal, "Bank");

        assertEquals(List.of("Decoy"), categories(unlock("duress")));
    }

    @Test
    public void autoBackupMadeWithAnotherPasswordIsRestoredAndUnlockedWithIt() throws Exception {
        // The backup holds a vault whose password is "old" while the phone's vault uses "new"; it
        // is placed in the root folder under the name the auto-backup choice reads.
        backupOfAnotherVault(new File(new Directory(app).getRootFolder(), "PasswordSafe-AutoBackup.db"));

        LoginActivity login = login();
        // Restore opens a popup menu; the auto-backup item brings up a confirmation dialog whose
        // positive button replaces the database.
        login.findViewById(R.id.btnRestoreDatabase).performClick();
        idle();
        choose(app.getString(R.string.from_auto));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After the four-second wait the login screen restarts, and the backup's password "old"
        // opens a vault showing the backup's category.
        later(4000);
        assertEquals("Database restored", ShadowToast.getTextOfLatestToast());

        LoginActivity restarted = follow(login);
        type(restarted, "old", "");
        assertEquals(List.of("Bank"), categories(follow(restarted)));
    }

    @Test
    public void forgotPasswordRefusesEmptyFieldsAndMailsTheRequest() throws Exception {
        firstLaunch("secret");
        LoginActivity login = login();
        // Three wrong tries make the forgot-password button appear.
        for (int i = 0; i < 3; i++) {
            type(login, "wrong", "");
        }
        login.findViewById(R.id.btnForgotPassword).performClick();
        ForgotPassword forgot = follow(login);
        assertEquals("Version 12.71 (12)", ((TextView) forgot.findViewById(R.id.loginVersionInfo)).getText().toString());

        EditText email = forgot.findViewById(R.id.editCategoryRequest);
        EditText problem = forgot.findViewById(R.id.editCategoryRequest1);
        // Send checks the email field first, then the problem field, each with "Required field",
        // and starts nothing until both are filled.
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals("Required field", String.valueOf(email.getError()));
        email.setText("me@mail.example");
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals("Required field", String.valueOf(problem.getError()));
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // A phone with a mail app.
        ComponentName mailApp = new ComponentName("example.mail", "example.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        // A mail activity that accepts SENDTO with the mailto scheme is registered so that the
        // send has an app to go to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        problem.setText("Lost my password");
        ((EditText) forgot.findViewById(R.id.editCode)).setText("A1B2");
        forgot.findViewById(R.id.btnSend).performClick();
        // The started intent wraps the mail in EXTRA_INTENT: a SENDTO to an empty mailto URI, the
        // support address in EXTRA_EMAIL, and a body holding the email, the problem and the code.
        Intent mail = shadowOf(forgot).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {"support@developer-site.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("me@mail.example") && text.contains("Lost my password") && text.contains("A1B2"));

        // Back from the form starts the login screen again.
        forgot.onBackPressed();
        assertNotNull(AppTest.<LoginActivity>follow(forgot));
    }

    @Test
    public void pickedDocumentIsRestoredOnlyWhenItIsADatabase() throws Exception {
        // The picked file lives in the cache folder, so there is no auto backup and Restore goes
        // straight to the document picker.
        File backup = new File(app.getCacheDir(), "picked");
        backupOfAnotherVault(backup);
        LoginActivity login = login();

        // A document named notes.txt is refused with a toast; the same bytes named vault.db get a
        // confirmation dialog naming the document.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick(login, "notes.txt", backup).getAction());
        assertEquals("Not a database file", ShadowToast.getTextOfLatestToast());

        pick(login, "vault.db", backup);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.text)).getText().toString().contains("vault.db"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        later(4000);
        assertEquals("Database restored", ShadowToast.getTextOfLatestToast());
        // Files.mismatch returns -1 only when both files match byte for byte, so the database is
        // an exact copy of the picked document.
        assertEquals(-1, Files.mismatch(backup.toPath(), app.getDatabasePath("password.db").toPath()));
    }

    // Leaves in file a backup of a vault with the password "old" and the category "Bank", and on
    // the phone a new vault with the password "new".
    private void backupOfAnotherVault(File file) throws Exception {
        // firstLaunch returns the open vault, where the category is added before the database file
        // is copied.
        addCategory(firstLaunch("old"), "Bank");
        Files.copy(app.getDatabasePath("password.db").toPath(), file.toPath());
        // Deleting the database and all preferences brings back a fresh install, so the next
        // firstLaunch shows the setup screen again.
        app.deleteDatabase("password.db");
        Preferences.deleteAllPrefs();
        firstLaunch("new");
    }

    // Restore, with no auto backup: the document picker opens and returns a document of that name
    // holding the file's bytes. Returns the picker's intent.
    private Intent pick(LoginActivity login, String name, File file) throws Exception {
        login.findViewById(R.id.btnRestoreDatabase).performClick();
        // The picker is the activity Restore asked for last.
        Intent picker = shadowOf(login).getNextStartedActivity();
        Uri document = Uri.parse("content://example.documents/document/" + name);
        // A query on the document URI returns a one-row cursor holding the display name, and
        // opening it yields the file's bytes, so the name and the content the app asks for both
        // come from here.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(List.of(OpenableColumns.DISPLAY_NAME));
        row.setResults(new Object[][] {{name}});
        shadowOf(app.getContentResolver()).setCursor(document, row);
        shadowOf(app.getContentResolver()).registerInputStream(document, new FileInputStream(file));
        // The picker's answer is delivered back as if the user had chosen the document.
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        idle();
        return picker;
    }

    // Waits for the vault's category grid to load and returns the names it shows.
    private static List<String> categories(MainActivity main) {
        GridView grid = main.findViewById(R.id.gridView);
        // The adapter is set only when the background load finishes, so await polls until then;
        // each item is a cursor row whose column 1 holds the category name.
        await(() -> grid.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((Cursor) grid.getAdapter().getItem(i)).getString(1));
        }
        return names;
    }

    // Taps the item with this title in the popup menu on top of the screen.
    private static void choose(String title) {
        // The popup menu is a window of its own, so the most recently added window's views are
        // searched for its list; an unmatched title fails the test.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = find(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * ListView found, or null when there is none; the loop condition ends at once for views that
     * are not ViewGroups.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
