/*
 * Tests the import/export screen reached from the settings: the size and last-change summary,
 * saving and restoring the automatic backup, exporting to a picked document and restoring from it,
 * and optimizing. A restore runs as confirm, progress, restart at the login; after the master
 * password, the vault's category count shows which copy came back.
 */
package com.valnotia.passwordsafe.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class DatabaseScreenTest extends AppTest {

    // The import/export screen as the settings open it.
    private static SettingActivity databaseScreen(MainActivity vault) {
        // The screen is opened the way a user does: settings, then the "import_export" preference.
        SettingActivity settings = openSettings(vault);
        tap(settings, "import_export");
        return follow(settings);
    }

    // Answers the document picker the screen opened with this document.
    private static void pick(SettingActivity screen, Uri document) {
        // The document request is taken from the started-for-result list and answered with
        // RESULT_OK and the document as data.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(document));
        idle();
    }

    // Confirms the restore dialog; after the progress the app starts again at the login.
    private static LoginActivity confirmRestore(SettingActivity screen) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        later(4000);
        return follow(screen);
    }

    @Test
    public void showsSizeAndLastChangeAndRestoresTheBackupCopy() {
        MainActivity vault = firstLaunch("pw");
        addCategory(vault, "Bank");
        vault.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        SettingActivity screen = databaseScreen(vault);
        File db = screen.getDatabasePath("password.db");
        // The summary shows the file size in KB with two decimals, for example 20480 bytes as
        // "20.00 Kb", then a newline and the stored last-change text.
        assertEquals("Size: " + new DecimalFormat("0.00").format(db.length() / 1024f) + " Kb\nLast modified: " + Preferences.getLastModified(),
                preference(screen, "size_database").getSummary().toString());
        // Adding a category has already recorded a last-change value.
        assertFalse(Preferences.getLastModified().isEmpty());

        tap(screen, "import_database_auto");
        // Restoring before any backup exists only shows the ops toast.
        assertEquals(screen.getString(R.string.ops), ShadowToast.getTextOfLatestToast());
        tap(screen, "share_database");
        assertEquals(screen.getString(R.string.database_save_success), ShadowToast.getTextOfLatestToast());
        // Sharing writes PasswordSafe-AutoBackup.db into the app's root folder; this copy holds
        // only Bank.
        assertTrue(new File(new Directory(screen).getRootFolder(), "PasswordSafe-AutoBackup.db").exists());

        addCategory(vault, "Mail");
        tap(screen, "import_database_auto");
        LoginActivity login = confirmRestore(screen);
        type(login, "pw", "");
        // Mail was added after the backup, so after the restore one category is left.
        assertEquals(1, categoryCount(follow(login)));
    }

    @Test
    public void exportsToAPickedFileThatRestoresWithThePassword() throws Exception {
        MainActivity vault = firstLaunch("pw");
        addCategory(vault, "Bank");
        SettingActivity screen = databaseScreen(vault);
        File copy = new File(screen.getFilesDir(), "copy.db");
        // The document the picker creates, as its provider hands it out.
        Uri document = Uri.parse("content://documents/copy.db");
        // The content resolver hands out a stream into copy.db for this URI, so whatever the
        // screen exports lands in that file.
        shadowOf(screen.getContentResolver()).registerOutputStream(document, new FileOutputStream(copy));
        tap(screen, "export_database");
        pick(screen, document);
        assertEquals(screen.getString(R.string.database_save_success), ShadowToast.getTextOfLatestToast());

        addCategory(vault, "Mail");
        tap(screen, "import_database");
        // notes.txt is never created in this test; picking it is refused with the ops toast.
        pick(screen, Uri.fromFile(new File(screen.getFilesDir(), "notes.txt")));
        assertEquals(screen.getString(R.string.ops), ShadowToast.getTextOfLatestToast());
        tap(screen, "import_database");
        pick(screen, Uri.fromFile(copy));
        LoginActivity login = confirmRestore(screen);
        type(login, "pw", "");
        // The export was made before Mail was added, so restoring it leaves one category.
        assertEquals(1, categoryCount(follow(login)));
    }

    @Test
    public void optimizeRunsBehindAProgressDialog() {
        SettingActivity screen = databaseScreen(firstLaunch("pw"));
        tap(screen, "optimize_database");
        // The progress dialog appears after the tap has been handled, hence the wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        later(4000);
        // The dialog is closed once optimizing is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
