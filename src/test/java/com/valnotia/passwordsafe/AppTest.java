package com.valnotia.passwordsafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.Utils.SettingActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: a device as the start sets it up, a fresh process's static state, and the
 * steps a user takes to reach the vault.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startDevice() throws Exception {
        DeviceHost.setUp();
        // Robolectric keeps the app's static fields from one test to the next; a new process starts at zero.
        Field failed = LoginActivity.class.getDeclaredField("count_login_failed");
        failed.setAccessible(true);
        failed.setInt(null, 0);
        LoginActivity.isCoercion = false;
    }

    public static void idle() {
        // Runs only the tasks already due on the main looper; delayed tasks need later().
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lets the app's background loads finish and post their results (they run on executor threads).
    public static void await(BooleanSupplier done) {
        // Real time, because the loads run on real threads; the wait gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        // Idles first, so results already posted count at the first check.
        idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    // Runs the main looper as if the given time had passed (delayed dismissals, restarts).
    public static void later(long millis) {
        // Advances the looper clock by millis, running the tasks due by then; the idle() after it
        // runs what those tasks posted.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        idle();
    }

    public static LoginActivity login() {
        // setup() runs create, start and resume, so the screen is ready for clicks.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    // Types into the login screen and presses Confirm; an empty text leaves a field as it is.
    public static void type(LoginActivity login, String password, String confirm) {
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        ((EditText) login.findViewById(R.id.editPassword2)).setText(confirm);
        // Runs the work the click posted before the caller checks anything.
        login.findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    // Starts, as Android would, the activity the given one asked for last; null when it asked for none.
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // This consumes the intent, so a second follow() on the same activity returns null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            // Unchecked: if the caller's T differs from the started class, the ClassCastException
            // comes at the caller's assignment.
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            // Passing the intent hands its extras to the new activity.
            T activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // A fresh install: the master password is chosen on the first-launch screen, which opens the vault.
    public static MainActivity firstLaunch(String password) {
        LoginActivity login = login();
        type(login, password, password);
        return follow(login);
    }

    // A later start: the master (or coercion) password unlocks, the opening animation ends, the vault opens.
    public static MainActivity unlock(String password) {
        LoginActivity login = login();
        // The confirmation field is left empty, as it is hidden once a vault exists.
        type(login, password, "");
        return follow(login);
    }

    // The settings as the settings screen stores them.
    public static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    // A fresh install on its category grid: the change log of the first start is closed.
    public static MainActivity vault(String password) {
        MainActivity main = firstLaunch(password);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The change log is taken to be the latest dialog; it has to be closed before the grid is
        // used.
        GridView grid = main.findViewById(R.id.gridView);
        await(() -> grid.getAdapter() != null);
        return main;
    }

    // The grid's tile showing this category name, once the grid's load has shown it.
    public static View tile(MainActivity main, String name) {
        // A lambda can only capture effectively final variables, so the result comes out through
        // this one-slot array.
        View[] found = new View[1];
        await(() -> {
            GridView grid = main.findViewById(R.id.gridView);
            // The grid can be null before layout, and only laid-out tiles count, so off-screen
            // categories are not found.
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                TextView shown = grid.getChildAt(i).findViewById(R.id.textView_category_name);
                // If names repeat, the last matching tile wins.
                if (shown.getText().toString().equals(name)) {
                    found[0] = grid.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    // Adds a category with the default colour from the grid's button.
    public static void addCategory(MainActivity main, String name) {
        // Waits for the grid to load before tapping its button.
        categoryCount(main);
        main.findViewById(R.id.fab).performClick();
        idle();
        ((EditText) main.findViewById(R.id.editCategory)).setText(name);
        main.findViewById(R.id.save).performClick();
        // Returns only once the new tile shows, that is, after the save has finished.
        tile(main, name);
    }

    // Opens a category from the grid, adds an entry and goes up to the grid again.
    public static void addEntry(MainActivity main, String category, String title, String user) {
        openCategory(main, category);
        newEntry(main, title, user);
        // The home item is the Up arrow.
        shadowOf(main).clickMenuItem(android.R.id.home);
        idle();
    }

    // Taps a category's tile on the grid and returns its loaded entry list.
    public static RecyclerView openCategory(MainActivity main, String name) {
        View tile = tile(main, name);
        GridView grid = main.findViewById(R.id.gridView);
        grid.performItemClick(tile, grid.getPositionForView(tile), 0);
        return entries(main);
    }

    // The entry list on screen once loaded and laid out.
    public static RecyclerView entries(MainActivity main) {
        await(() -> main.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerview)).getAdapter() != null);
        // The 100 ms let the list lay out its rows; titles() reads only laid-out children.
        later(100);
        return main.findViewById(R.id.recyclerview);
    }

    // The titles of the entry list's rows, top to bottom.
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only rows on screen are children, so rows below the fold are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvCatElementTitle1)).getText().toString());
        }
        return titles;
    }

    // Types into the entry form's fields in their order: title, user, password, PIN, website, note.
    public static void fillEntry(MainActivity main, String... fields) {
        int[] ids = {R.id.etCatElementTitle, R.id.etCatElementUser, R.id.etCatElementPass1,
                R.id.etCatElementPin1, R.id.etCatElementWebsite, R.id.etCatElementNotes};
        // Fewer fields fill only the first ones; more than six throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) main.findViewById(ids[i])).setText(fields[i]);
        }
    }

    // From an open entry list: the add button, the fields filled, the save action; returns the
    // list it goes back to.
    public static RecyclerView newEntry(MainActivity main, String... fields) {
        main.findViewById(R.id.fab).performClick();
        idle();
        fillEntry(main, fields);
        shadowOf(main).clickMenuItem(R.id.action_save);
        idle();
        return entries(main);
    }

    // A finger on an entry row: a tap (popupItem 0), or a long press away from the drag handle
    // and then that item of the popup menu.
    public static void touchRow(RecyclerView list, int row, int popupItem) {
        View view = list.getChildAt(row);
        // A tap lands in the middle; a long press lands 10 px from the right edge.
        float x = popupItem == 0 ? list.getWidth() / 2f : list.getWidth() - 10;
        float y = view.getTop() + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (popupItem != 0) {
            // Holding for 1000 ms outlasts the platform's long-press timeout.
            later(1000);
        }
        // Keeps the down time of the ACTION_DOWN event, so both events belong to one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        if (popupItem != 0) {
            ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            for (int i = 0; i < menu.getCount(); i++) {
                // popupItem is a menu item id, not a position, and 0 means a tap, so an item with
                // id 0 cannot be chosen.
                if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == popupItem) {
                    menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
                }
            }
            idle();
        }
    }

    // From an open entry list: the add button, the title typed, the image button, Gallery, a
    // picture picked, and the save action.
    public static void photoEntry(MainActivity main, String title) throws IOException {
        main.findViewById(R.id.fab).performClick();
        idle();
        fillEntry(main, title);
        // Granted beforehand, so no permission request comes between the tap and the popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        main.findViewById(R.id.btnPickImage).performClick();
        idle();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 0, 0);
        // Position 0 of the popup is Gallery.
        idle();
        File picture = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 6 by 4 PNG, so decoding it works.
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // peek leaves the intent queued, unlike getNextStartedActivity.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Gives the picked image's result time to be handled before saving.
        later(100);
        shadowOf(main).clickMenuItem(R.id.action_save);
        idle();
    }

    // Carries out the vault's pending screen changes at once, while posted work still waits.
    public static void switchNow(MainActivity main) {
        // The nav host's child fragment manager holds the vault's screens.
        main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().executePendingTransactions();
    }

    // The number of categories the vault's grid shows once they are loaded.
    public static int categoryCount(MainActivity vault) {
        await(() -> ((GridView) vault.findViewById(R.id.gridView)).getAdapter() != null);
        return ((GridView) vault.findViewById(R.id.gridView)).getAdapter().getCount();
    }

    // Opens the settings from the vault's menu.
    public static SettingActivity openSettings(MainActivity vault) {
        categoryCount(vault);
        shadowOf(vault).clickMenuItem(R.id.action_settings);
        return follow(vault);
    }

    // The preference with this key on a settings screen.
    public static <T extends Preference> T preference(SettingActivity screen, String key) {
        return ((PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.settings)).findPreference(key);
    }

    // Taps the preference with this key on a settings screen.
    public static void tap(SettingActivity screen, String key) {
        preference(screen, key).performClick();
        idle();
    }

    // On a change-password screen: the old password, the new one and its confirmation, then Save.
    public static void changePassword(Activity screen, String old, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.editPassword)).setText(old);
        idle();
        ((EditText) screen.findViewById(R.id.etCatElementPassNew)).setText(password);
        ((EditText) screen.findViewById(R.id.etCatElementPassNew2)).setText(confirm);
        screen.findViewById(R.id.fab).performClick();
        idle();
    }
}
