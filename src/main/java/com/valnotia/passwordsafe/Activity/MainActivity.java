package com.valnotia.passwordsafe.Activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.valnotia.passwordsafe.PasswordSafe;
import com.valnotia.passwordsafe.R;

/**
 * The vault: a toolbar and the navigation host of the category, entry and search screens.
 */
public class MainActivity extends AppCompatActivity {

    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        // The container must hold a NavHostFragment, or this cast fails.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        navController = navHostFragment.getNavController();
        // Every screen but the category grid shows the up arrow; the title follows the screen.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            getSupportActionBar().setDisplayHomeAsUpEnabled(destination.getId() != R.id.FirstFragment);
            getSupportActionBar().setTitle(destination.getLabel());
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // At the category grid navigateUp returns false, so the default up handling runs.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // As in SettingActivity: three seconds after pausing, the task is closed if the app is still
        // in the background.
        new Handler()
                .postDelayed(() -> {
                    if (!PasswordSafe.FOREGROUND)
                        finishAffinity();
                }, 3000);
    }
}
