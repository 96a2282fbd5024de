package com.valnotia.passwordsafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.Activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lets the app's background loads finish and post their results (they run on executor threads).
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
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
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        idle();
    }

    public static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    // Types into the login screen and presses Confirm; an empty text leaves a field as it is.
    public static void type(LoginActivity login, String password, String confirm) {
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        ((EditText) login.findViewById(R.id.editPassword2)).setText(confirm);
        login.findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    // Starts, as Android would, the activity the given one asked for last; null when it asked for none.
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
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
        type(login, password, "");
        return follow(login);
    }

}
