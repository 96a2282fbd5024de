package com.valnotia.passwordsafe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnotia.passwordsafe.Utils.Preferences;

/**
 * Application class: loads the preferences and the night mode, and keeps FOREGROUND true while any
 * activity of the app is started.
 */
public class PasswordSafe extends Application implements Application.ActivityLifecycleCallbacks {

    // Read by the delayed checks in onPause, which close the task once the app is in the background.
    public static boolean FOREGROUND = false;

    /**
     * Counts started minus stopped activities. When one activity opens another, the new one starts
     * before the old one stops, so the count stays above zero during the switch.
     */
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loaded before the night mode is set.
        Preferences.init(this);
        Preferences.setThemeDayNight();
        // Only activities started after this call are counted.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivities++;
        FOREGROUND = true;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
        // FOREGROUND turns false only when the last started activity stops.
        if (startedActivities == 0) {
            FOREGROUND = false;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
