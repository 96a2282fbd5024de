/*
 * Settings screen that shows the toolbar with a back arrow, hosts SettingsFragment and loads an
 * adaptive banner ad under it. The banner is built only after the ad container has been laid out,
 * so its width can set the ad size. Clicking the ad clears the shared Preferences.CLOSE flag. When
 * paused, the screen waits three seconds and closes the app's activities unless
 * PasswordSafe.FOREGROUND is true by then.
 */
package com.valnotia.passwordsafe.Utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.valnotia.passwordsafe.PasswordSafe;
import com.valnotia.passwordsafe.R;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    //ads
    private AdView adView;
    private FrameLayout adContainerView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Html.fromHtml wraps the title in a font tag so it is drawn in the light colour given
        // there.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(Html.fromHtml( "<font color='#f4f5f4'>" + getString(R.string.action_settings) + "</font>" ));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            //start fragment setting
            SettingsFragment fragment = new SettingsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.settings, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        //ads
        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }

    /**
     * The listener is attached and the container cleared before loading, so events from this
     * request are caught and only one banner ever sits in the container.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);

        //add ads listener
        addListenAds();

        adView.setAdUnitId(Preferences.Ads.ADS_UNIT_ID);

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        List<String> testDeviceIds = new ArrayList<>();
        // Placeholder ID; request settings are global to MobileAds, so this affects every later ad
        // request in the process.
        testDeviceIds.add("YOUR_TEST_DEVICE_ID");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to density-independent units, for example 1080 px
     * at density 2.75 gives 392.7, cast down to 392.
     */
    private AdSize getAdSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // A zero width means the container has no width yet, so the full screen width is used
        // instead.
        if (adWidthPixels == 0f)
            adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) ((adWidthPixels / density));
        return AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void addListenAds()
    {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
            }

            // Runs when the user taps the banner, before the app usually goes to the background.
            @Override
            public void onAdClicked() {
                Preferences.CLOSE = false;
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    /**
     * Returning false leaves nested preference screens to the library's default handling.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        return false;
    }

    /**
     * Returns "name (code)" when withCode is true, otherwise just the name; if the package lookup
     * fails, the name is empty and the code 0.
     */
    public String getVersion(boolean withCode) {
        String version = "";
        int code = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (withCode)
            return version + " (" + code + ")";
        else
            return version;
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources; adView stays null if the posted loadBanner never ran.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After 3000 ms, if the app is still not in the foreground, finishAffinity closes this
        // activity and those below it in the task. A new Handler is created on each pause, so
        // repeated pauses schedule separate checks.
        new Handler()
                .postDelayed(() -> {
                    if (!PasswordSafe.FOREGROUND)
                        finishAffinity();
                }, 3000);
    }
}
