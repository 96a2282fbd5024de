/*
 * Robolectric tests of the category grid, the first screen after unlock. They cover a tile's
 * colour and entry count, and the grid or list choice surviving a new unlock. They also cover the
 * tile's long-press menu (pin, rename, and delete with an optional password), the search filter,
 * and leaving while the grid loads. The rest cover the auto-backup prompt on Back, the change log
 * and exit. A test that needs a preference writes it before the vault opens. Results are read from
 * the tiles, from Database and from the latest dialog or toast.
 */
package com.valnotia.passwordsafe.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.Checksum_MD5_SHA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class FirstFragmentTest extends AppTest {

    /**
     * Positions of the items in the tile's context menu. Position 1 is not used by these tests.
     */
    private static final int PIN = 0, RENAME = 2, DELETE = 3;

    // Long-presses a category's tile and picks an item of its context menu.
    private static void contextMenu(MainActivity main, String name, int item) {
        tile(main, name).performLongClick();
        // The context menu is a platform android.app.AlertDialog, unlike the AndroidX dialogs
        // elsewhere, so its shadow clicks items by position.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        idle();
    }

    private static String count(MainActivity main, String name) {
        return ((TextView) tile(main, name).findViewById(R.id.textView_count_item)).getText().toString();
    }

    /**
     * Renames and deletes are checked with this: a table left under the old name would make it
     * return true.
     */
    private static boolean tableExists(String name) {
        return new Database(RuntimeEnvironment.getApplication()).isTableExists(name);
    }

    // The Back key, pressed and released.
    private static void pressBack(MainActivity main) {
        // Both the down and the up event are sent, as a real key press would send them. The idle
        // call lets the dialog or screen change settle.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void categoryShowsItsColourAndCountAndTheViewChoiceIsKept() {
        MainActivity main = vault("pw");
        addCategory(main, "Bank");
        addEntry(main, "Bank", "Card", "alice");

        View tile = tile(main, "Bank");
        assertEquals("1", count(main, "Bank"));
        // A new category's tile is filled with colorAccent, read as the default colour of the
        // current GradientDrawable background.
        assertEquals(ContextCompat.getColor(main, R.color.colorAccent),
                ((GradientDrawable) tile.getBackground().getCurrent()).getColor().getDefaultColor());

        GridView grid = main.findViewById(R.id.gridView);
        // The grid starts with 2 columns, and the list view choice sets 1.
        assertEquals(2, grid.getNumColumns());
        shadowOf(main).clickMenuItem(R.id.action_view_list);
        idle();
        assertEquals(1, grid.getNumColumns());

        // A fresh unlock builds a new activity, which still shows 1 column, so the choice was
        // stored.
        GridView restarted = unlock("pw").findViewById(R.id.gridView);
        assertEquals(1, restarted.getNumColumns());
    }

    @Test
    public void renameKeepsTheEntries() {
        MainActivity main = vault("pw");
        addCategory(main, "Bank");
        addEntry(main, "Bank", "Card", "alice");

        contextMenu(main, "Bank", RENAME);
        EditText name = main.findViewById(R.id.editCategory);
        assertEquals("Bank", name.getText().toString());
        name.setText("Finance");
        main.findViewById(R.id.save).performClick();
        assertEquals("1", count(main, "Finance"));
        // The entry moves with the rename: "Finance" counts 1 and no "Bank" table is left.
        assertFalse(tableExists("Bank"));

        // A change of letter case only keeps the table, whose name ignores case.
        contextMenu(main, "Finance", RENAME);
        ((EditText) main.findViewById(R.id.editCategory)).setText("FINANCE");
        main.findViewById(R.id.save).performClick();
        // The case-only rename keeps the one entry under "FINANCE".
        assertEquals("1", count(main, "FINANCE"));

        // Another category's name is refused.
        addCategory(main, "Mail");
        contextMenu(main, "FINANCE", RENAME);
        ((EditText) main.findViewById(R.id.editCategory)).setText("Mail");
        main.findViewById(R.id.save).performClick();
        idle();
        assertEquals(main.getString(R.string.category_exists), ShadowToast.getTextOfLatestToast());
        // Back leaves the refused rename, and the category keeps its name and its entry.
        pressBack(main);
        assertEquals("1", count(main, "FINANCE"));
    }

    @Test
    public void leavingWhileTheGridLoadsIsSafe() throws InterruptedException {
        MainActivity main = vault("pw");
        addCategory(main, "Bank");
        openCategory(main, "Bank");

        // Back on the grid its load posts the result, and the grid is left before that runs.
        main.getOnBackPressedDispatcher().onBackPressed();
        switchNow(main);
        Thread.sleep(500);
        Navigation.findNavController(main, R.id.nav_host_fragment_content_main).navigate(R.id.action_FirstFragment_to_AddCategory);
        switchNow(main);
        idle();

        pressBack(main);
        // After the round trip the grid is shown again and the tile still reads "0", with no crash
        // from the late result.
        assertEquals("0", count(main, "Bank"));
    }

    @Test
    public void pinnedCategoryComesFirst() {
        MainActivity main = vault("pw");
        addCategory(main, "Bank");
        addCategory(main, "Mail");

        contextMenu(main, "Mail", PIN);

        GridView grid = main.findViewById(R.id.gridView);
        // "Mail" was added after "Bank", but once pinned it is child 0 of the grid.
        assertEquals("Mail", ((TextView) grid.getChildAt(0).findViewById(R.id.textView_category_name)).getText().toString());
    }

    @Test
    public void deleteAsksThePasswordOnlyWhenSetAndRefusesAWrongOne() {
        MainActivity main = vault("pw");
        addCategory(main, "Bank");
        addCategory(main, "Mail");

        contextMenu(main, "Bank", DELETE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.delete), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(main.getString(R.string.confirm_deleted_summary_category), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // While delete_with_password is off the password block is hidden, and the positive button
        // deletes once later(2000) has run.
        assertEquals(View.GONE, dialog.findViewById(R.id.delete_with_password).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        later(2000);
        assertFalse(tableExists("Bank"));
        assertEquals(1, ((GridView) main.findViewById(R.id.gridView)).getCount());

        // The commit writes the preference at once, so the next delete dialog shows the password
        // block.
        settings().edit().putBoolean("delete_with_password", true).commit();
        contextMenu(main, "Mail", DELETE);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.etCatElementPass1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.delete_with_password).getVisibility());
        password.setText("wrong");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong password sets an error and keeps the dialog open, and the table survives.
        assertNotNull(password.getError());
        assertTrue(dialog.isShowing());
        assertTrue(tableExists("Mail"));

        password.setText("pw");
        // The vault's own password confirms the delete, and the grid is left empty.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        later(2000);
        assertFalse(tableExists("Mail"));
        assertEquals(0, ((GridView) main.findViewById(R.id.gridView)).getCount());
    }

    @Test
    public void searchListsTheMatchingCategoriesAndOneOpens() {
        MainActivity main = vault("pw");
        addCategory(main, "Bank");
        addCategory(main, "Mail");

        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("an", false);
        idle();

        GridView grid = main.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());

        // The category found opens.
        View bank = tile(main, "Bank");
        // Clicking the found tile at its adapter position opens the category's entry list,
        // SecondFragment.
        grid.performItemClick(bank, grid.getPositionForView(bank), 0);
        idle();
        assertEquals(R.id.SecondFragment,
                Navigation.findNavController(main, R.id.nav_host_fragment_content_main).getCurrentDestination().getId());
    }

    @Test
    public void backAfterAChangeWritesTheAutoBackupOnOk() {
        // Auto-backup is switched on before the vault opens, so the activity sees it from the
        // start.
        settings().edit().putBoolean("copy_database", true).commit();
        MainActivity main = vault("pw");
        addCategory(main, "Bank");

        // Back after a change shows the checksum dialog instead of finishing the activity.
        pressBack(main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.checksum_database_title), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertFalse(main.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        File backup = new File(main.getExternalFilesDir("database"), "PasswordSafe-AutoBackup.db");
        // The backup has the same byte length as the live password.db file.
        assertEquals(main.getDatabasePath("password.db").length(), backup.length());
        assertEquals(main.getString(R.string.database_save_success), ShadowToast.getTextOfLatestToast());
        // Hashing the copy leaves no file open.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            assertNotNull(Checksum_MD5_SHA.calculateSHA1(backup));
            assertNotNull(Checksum_MD5_SHA.calculateSHA256(backup));
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 20);

        // Nothing changed since: Back leaves without asking.
        pressBack(main);
        // No new dialog appeared, because assertSame finds the same latest dialog, and the
        // activity finishes.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelLeavesWithoutBackupAndTheSameDataIsNotAskedAgain() {
        settings().edit().putBoolean("copy_database", true).commit();
        MainActivity main = vault("pw");

        pressBack(main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancel finishes the activity after the delay, and no backup file is written.
        later(2000);
        assertTrue(main.isFinishing());
        assertFalse(new File(main.getExternalFilesDir("database"), "PasswordSafe-AutoBackup.db").exists());

        MainActivity next = unlock("pw");
        // A new unlock with unchanged data leaves on Back without asking again.
        pressBack(next);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(next.isFinishing());
    }

    @Test
    public void changeLogShowsOnceUntilClosed() {
        firstLaunch("pw");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Change log v12.71 (12)", ((TextView) dialog.findViewById(R.id.change_log_title)).getText().toString());
        // The positive button closes the change log. A later unlock shows no new dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());

        unlock("pw");
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitClosesTheApp() {
        MainActivity main = vault("pw");
        // The exit menu item finishes the activity.
        shadowOf(main).clickMenuItem(R.id.action_exit);
        assertTrue(main.isFinishing());
    }
}
