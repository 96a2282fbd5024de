/*
 * Robolectric tests of the entry list inside one category: search, delete with or without the
 * master password, moving to another category, pinning, drag reordering, and going back while the
 * list is still loading. Most tests start from bank(), which builds a vault holding a "Bank"
 * category with known entries. They act through the toolbar, row buttons and dialogs, then read
 * the rows back through titles(entries(main)). Several go back to the grid and reopen the category
 * to check that the change was stored and not only drawn.
 */
package com.valnotia.passwordsafe.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SecondFragmentTest extends AppTest {

    // A vault with the category Bank open, holding the given entries in that order.
    private static MainActivity bank(String... titles) {
        MainActivity main = vault("master1");
        addCategory(main, "Bank");
        openCategory(main, "Bank");
        for (String title : titles) {
            // Each entry gets the user "user <title>" and password "pw <title>", so later checks
            // can tell which entry a row holds, as the move test does with "user alpha".
            newEntry(main, title, "user " + title, "pw " + title);
        }
        return main;
    }

    private static String count(MainActivity main) {
        // The count is read as label text, so assertions compare strings such as "3" rather than
        // numbers.
        return ((TextView) main.findViewById(R.id.textView_count_item)).getText().toString();
    }

    private static void back(MainActivity main) {
        // Back goes through the dispatcher like a real back press, and idle() lets the category
        // grid settle before the next step.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    @Test
    public void listShowsTheEntriesWithTheirCountAndSearchesByTitle() {
        MainActivity main = bank("Savings", "Checking", "Card");

        assertEquals(Arrays.asList("Savings", "Checking", "Card"), titles(entries(main)));
        assertEquals("3", count(main));

        // The search box is the action view of the toolbar's search item; setQuery with submit
        // false filters as if typed.
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setQuery("ch", false);
        // "ch" matches "Checking", which has only a capital "Ch", so the filter ignores case.
        assertEquals(Arrays.asList("Checking"), titles(entries(main)));
        search.setQuery("zz", false);
        assertEquals(Arrays.asList(), titles(entries(main)));
        // Clearing the query brings back all three entries.
        search.setQuery("", false);
        assertEquals(3, titles(entries(main)).size());
    }

    @Test
    public void deleteAsksAndWithDeleteWithPasswordWantsTheMasterPassword() {
        MainActivity main = bank("alpha", "beta");

        touchRow(entries(main), 0, R.id.delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.delete), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(main.getString(R.string.confirm_deleted_summary_item), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // With the preference off, the password part of the dialog is hidden and one confirm
        // deletes: two rows become one.
        assertEquals(View.GONE, dialog.findViewById(R.id.delete_with_password).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("beta"), titles(entries(main)));
        assertEquals("1", count(main));
        later(2500);

        // commit() writes at once, so the next dialog already reads the flag as on.
        settings().edit().putBoolean(Preferences.DELETE_WITH_PASSWORD, true).commit();
        touchRow(entries(main), 0, R.id.delete);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.etCatElementPass1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.delete_with_password).getVisibility());
        password.setText("wrong");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A wrong password sets an error on the field, leaves the dialog open and deletes nothing.
        assertEquals(main.getString(R.string.password_error), password.getError());
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("beta"), titles(entries(main)));

        // "master1" is the password the vault was created with in bank().
        password.setText("master1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(), titles(entries(main)));
        assertEquals("0", count(main));
    }

    // The move dialog's row for a category name as shown; clicks it.
    private static void moveTo(MainActivity main, String shown) {
        // Only rows the dialog's list has laid out as children are searched; every row whose shown
        // name matches is clicked, and a name with no row clicks nothing.
        ListView categories = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < categories.getChildCount(); i++) {
            if (shown.contentEquals(((TextView) categories.getChildAt(i).findViewById(R.id.categoryNameTextView)).getText())) {
                categories.performItemClick(categories.getChildAt(i), i, i);
            }
        }
        idle();
    }

    @Test
    public void moveTakesTheEntryToTheChosenCategoryButNotToItsOwn() {
        MainActivity main = bank("alpha", "beta");

        touchRow(entries(main), 0, R.id.move_name);
        moveTo(main, "Bank");
        // Choosing the entry's own category only shows the same_category toast; the order stays
        // alpha, beta.
        assertEquals(main.getString(R.string.same_category), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("alpha", "beta"), titles(entries(main)));

        // A name led by a digit is stored in quotes and listed without them.
        back(main);
        // The new category is added from the grid, which back() returned to, and then Bank is
        // reopened.
        addCategory(main, "2fa");
        openCategory(main, "Bank");
        touchRow(entries(main), 0, R.id.move_name);
        moveTo(main, "2fa");
        assertEquals(main.getString(R.string.move_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("beta"), titles(entries(main)));
        assertEquals("1", count(main));
        later(2500);

        back(main);
        RecyclerView moved = openCategory(main, "2fa");
        assertEquals(Arrays.asList("alpha"), titles(moved));
        // The second line of the moved row shows "user alpha", so the entry moved with its fields.
        assertEquals("user alpha", ((TextView) moved.getChildAt(0).findViewById(R.id.tvCatElementTitle2)).getText().toString());
    }

    @Test
    public void pinnedEntryComesFirstAndStaysFirst() {
        MainActivity main = bank("alpha", "beta", "gamma");

        // Pinning row 2 puts gamma first while alpha and beta keep their order; reopening Bank
        // shows the same order.
        touchRow(entries(main), 2, R.id.fixed_top);
        assertEquals(Arrays.asList("gamma", "alpha", "beta"), titles(entries(main)));

        back(main);
        assertEquals(Arrays.asList("gamma", "alpha", "beta"), titles(openCategory(main, "Bank")));
    }

    // Holds the drag handle of a row and moves the finger by dy, then lets go.
    private static void drag(RecyclerView list, int row, float dy) {
        View handle = list.getChildAt(row).findViewById(R.id.image);
        // The touch point is the centre of the handle; y adds the row's top so the point lies in
        // the list's coordinates.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = list.getChildAt(row).getTop() + handle.getTop() + handle.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
        // No idling while the finger is down past the list's edge: the list would scroll on.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + dy / 10, 0));
        // The finger moves in two steps, a tenth of dy and then all of it, and ACTION_UP at the
        // end point drops the row there. All events share one time stamp.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y + dy, 0));
        // The adapter in place before the wait is kept so await can spot the reload by a different
        // adapter object.
        RecyclerView.Adapter<?> before = list.getAdapter();
        later(1000);
        // The new order is written in the background, then the list reloads.
        await(() -> list.getAdapter() != before);
    }

    @Test
    public void dragByTheHandleReordersAndTheOrderIsKept() {
        MainActivity main = bank("alpha", "beta", "gamma");
        RecyclerView list = entries(main);
        // Drags are sized in row heights: 1.2 rows down moves row 0 below row 1, giving beta,
        // alpha, gamma; then 2.2 rows up from row 2 puts gamma on top: gamma, beta, alpha.
        int row = list.getChildAt(0).getHeight();

        drag(list, 0, row * 1.2f);
        assertEquals(Arrays.asList("beta", "alpha", "gamma"), titles(entries(main)));
        drag(entries(main), 2, -row * 2.2f);
        assertEquals(Arrays.asList("gamma", "beta", "alpha"), titles(entries(main)));

        back(main);
        assertEquals(Arrays.asList("gamma", "beta", "alpha"), titles(openCategory(main, "Bank")));

        // After a pin rebuilt the list, a drag moves the rows shown.
        touchRow(entries(main), 2, R.id.fixed_top);
        // Pinning alpha, the last row, gives alpha, gamma, beta; dragging row 0 down 1.2 rows then
        // gives gamma, alpha, beta.
        drag(entries(main), 0, row * 1.2f);
        assertEquals(Arrays.asList("gamma", "alpha", "beta"), titles(entries(main)));
    }

    @Test
    public void leavingWhileTheListLoadsIsSafe() throws InterruptedException {
        MainActivity main = bank("alpha");
        back(main);

        // The list's load posts its result, and the list is left before that runs.
        View tile = tile(main, "Bank");
        GridView grid = main.findViewById(R.id.gridView);
        grid.performItemClick(tile, grid.getPositionForView(tile), 0);
        switchNow(main);
        // A real sleep, not looper time, lets the load work off the main thread while its posted
        // result waits on the main looper; back is pressed before that result runs.
        Thread.sleep(500);
        main.getOnBackPressedDispatcher().onBackPressed();
        switchNow(main);
        idle();

        // Reopening afterwards still lists the entry, so leaving early neither lost data nor broke
        // the next load.
        assertEquals(Arrays.asList("alpha"), titles(openCategory(main, "Bank")));
    }
}
