/*
 * Changes the coercion password in two stages: the user first types the current one, and only an
 * exact match unlocks the fields for the new one. A text watcher on the old-password field checks
 * the input on every keystroke. Once it matches, it hides that stage, plays the opening animation
 * once and reveals the two new-password fields. The save button then validates both entries,
 * stores the new value through Preferences, shows a timed progress dialog and leaves the screen. A
 * banner ad is loaded after layout, and pausing can close the whole task once two seconds pass.
 */
package com.valnotia.passwordsafe.Coercion;

import static android.view.inputmethod.EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING;
import static com.valnotia.passwordsafe.PasswordSafe.FOREGROUND;
import static com.valnotia.passwordsafe.Utils.Preferences.coercionGetPassword;
import static com.valnotia.passwordsafe.Utils.Preferences.coercionSetPassword;
import static com.valnotia.passwordsafe.Utils.Preferences.getIncognitoKeyboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.Preferences;
import com.valnotia.passwordsafe.databinding.ActivityChangeCoercionPasswordBinding;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Holds one screen's state. The binding is nulled in onDestroy, and callbacks that may run later
 * test it before use.
 */
public class ChangeCoercionPasswordActivity extends AppCompatActivity {


    // View Binding
    private ActivityChangeCoercionPasswordBinding binding;
    /**
     * Created once in onCreate and reused for the success message; onDestroy dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays null until loadBanner runs, so onDestroy checks it before destroying.
     */
    private AdView adView;
    /**
     * Kept in a field so the opening animation, with its listener, lives as long as the activity.
     */
    private GifDrawable gifDrawable;
    private FrameLayout adContainerView;
    /**
     * Only showProgressBar posts to this handler, so clearing it in onDestroy cancels just the
     * delayed close-after-success step.
     */
    private final Handler handler = new Handler();

    /**
     * Sets up the input fields, their listeners and the deferred ad load. No password work happens
     * until the user types or taps the button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate Binding
        binding = ActivityChangeCoercionPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // ToolBar
        setSupportActionBar(binding.toolbar);
        //Progress-Dialog
        progressDialog = new ProgressDialog(this, R.style.RoundedCornersDialog);

        // Set input type of edit-text to InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.oldPassword.editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The same masked-text type is set on all three fields, so each starts hidden and each
        // show-password toggle starts from the masked state.
        binding.password.etCatElementPassNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.password2.etCatElementPassNew2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Set keyboard to incognito
        if (getIncognitoKeyboard()) {
            // setImeOptions replaces any IME options set in the layout with this single flag. It
            // asks the keyboard not to learn from what is typed.
            binding.password.etCatElementPassNew.setImeOptions(IME_FLAG_NO_PERSONALIZED_LEARNING);
            binding.password2.etCatElementPassNew2.setImeOptions(IME_FLAG_NO_PERSONALIZED_LEARNING);
            binding.oldPassword.editPassword.setImeOptions(IME_FLAG_NO_PERSONALIZED_LEARNING);
        }

        // Reuses the shared old-password layout and gives it a header that fits the coercion
        // password.
        binding.oldPassword.welcomeHeaderTitle.setText(R.string.chance_pass_coercion_summary);

        // Floating action Button Save Button
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old-password layout is only set to GONE by the text watcher after a correct
                // entry. Its visibility therefore marks whether the user has passed the first
                // stage.
                if (binding.oldPassword.getRoot().getVisibility() == View.GONE) {

                    // The keyboard is hidden before validation, so error messages and the toast
                    // are not covered.
                    closeKeyboard();
                    // Get String of Password-Fields.
                    String password = binding.password.etCatElementPassNew.getText().toString();
                    String password2 = binding.password2.etCatElementPassNew2.getText().toString();
                    // Check if password is empty.
                    if (TextUtils.isEmpty(password)) {
                        binding.password.etCatElementPassNew.setError(getString(R.string.request));
                        binding.password.etCatElementPassNew.requestFocus();
                        animateEditText1();
                    }
                    // Check if password2 is empty.
                    else if (TextUtils.isEmpty(password2)) {
                        binding.password2.etCatElementPassNew2.setError(getString(R.string.request));
                        binding.password2.etCatElementPassNew2.requestFocus();
                        animateEditText2();
                    }
                    // Check if both passwords are  the same.
                    else if (!password.equals(password2)) {
                        binding.password.etCatElementPassNew.setError(getString(R.string.request));
                        binding.password2.etCatElementPassNew2.setError(getString(R.string.request));
                        binding.password.etCatElementPassNew.requestFocus();
                        animateEditText1();
                        animateEditText2();
                        Toast.makeText(ChangeCoercionPasswordActivity.this, getString(R.string.passwords_no_match), Toast.LENGTH_SHORT).show();
                    }
                    // Else change password.
                    else {
                        // Reached only when both entries are non-empty and equal.
                        changePassword(password);
                    }
                } else {
                    // let the user write his coercion password
                    animateEditTextOldPassword();
                    binding.oldPassword.editPassword.setError(getString(R.string.request));
                    binding.oldPassword.editPassword.requestFocus();
                }
            }
        });

        /** Watches so that when correct coercion old password is entered the layout changes. **/
        binding.oldPassword.editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check is an exact, case-sensitive string match against the stored value on
                // each change. With a stored "1234", typing "1", "12" and "123" does nothing, and
                // the fourth character unlocks at once without a button press.
                if (coercionGetPassword().equals(s.toString())) {
                    closeKeyboard();
                    // The new-password fields are shown before the animation starts, so they are
                    // usable even while it plays.
                    binding.oldPassword.getRoot().setVisibility(View.GONE);
                    binding.password.getRoot().setVisibility(View.VISIBLE);
                    binding.password2.getRoot().setVisibility(View.VISIBLE);
                    try {
                        binding.openingGif.setVisibility(View.VISIBLE);
                        binding.loginLogo.setVisibility(View.INVISIBLE);
                        // The GifDrawable constructor can throw IOException while reading the
                        // resource. The catch below then skips the animation and goes straight to
                        // the unlocked state.
                        gifDrawable = new GifDrawable(getResources(), R.drawable.opening_safe);
                        gifDrawable.setSpeed(1.5f);
                        // With a single loop, the completion listener fires once. At speed 1.5 the
                        // animation plays in two thirds of its normal time.
                        gifDrawable.setLoopCount(1);
                        binding.openingGif.setBackground(gifDrawable);
                        gifDrawable.start();
                        gifDrawable.addAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationCompleted(int loopNumber) {
                                // The animation can finish after onDestroy has nulled the binding.
                                // This check stops the view updates in that case.
                                if (binding == null) return;
                                binding.openingGif.setVisibility(View.GONE);
                                binding.loginLogo.setImageResource(R.drawable.unlock_icon);
                                binding.loginLogo.setVisibility(View.VISIBLE);
                                binding.password.etCatElementPassNew.requestFocus();
                            }
                        });
                    } catch (IOException exception) {
                        // Fallback with no animation: the unlock icon is set and focus moves to
                        // the first new-password field at once.
                        binding.openingGif.setVisibility(View.GONE);
                        binding.loginLogo.setImageResource(R.drawable.unlock_icon);
                        binding.password.getRoot().setVisibility(View.VISIBLE);
                        binding.password2.getRoot().setVisibility(View.VISIBLE);
                        binding.password.etCatElementPassNew.requestFocus();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // TextView show Password Register
        binding.oldPassword.btnShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A masked field reports a PasswordTransformationMethod. Switching the input type
                // to visible-password replaces that method, so the next tap takes the else branch
                // and masks again. The icon is swapped to match each state.
                if (binding.oldPassword.editPassword.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                    binding.oldPassword.btnShowPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                    binding.oldPassword.editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    binding.oldPassword.btnShowPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    binding.oldPassword.editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Keep cursor at the end of EditText
                binding.oldPassword.editPassword.setSelection(binding.oldPassword.editPassword.getText().length());
            }
        });

        // TextView show Password Register
        binding.password.btnShowPasswordNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as for the old password, applied to the first new-password field.
                if (binding.password.etCatElementPassNew.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                    binding.password.btnShowPasswordNew.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                    binding.password.etCatElementPassNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    binding.password.btnShowPasswordNew.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    binding.password.etCatElementPassNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Keep cursor at the end of EditText
                binding.password.etCatElementPassNew.setSelection(binding.password.etCatElementPassNew.getText().length());
            }
        });

        // TextView show Password Register
        binding.password2.btnShowPasswordNew2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle, applied to the confirmation field.
                if (binding.password2.etCatElementPassNew2.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                    binding.password2.btnShowPasswordNew2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                    binding.password2.etCatElementPassNew2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    binding.password2.btnShowPasswordNew2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    binding.password2.etCatElementPassNew2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Keep cursor at the end of EditText
                binding.password2.etCatElementPassNew2.setSelection(binding.password2.etCatElementPassNew2.getText().length());
            }
        });

        // Ads
        adContainerView = findViewById(R.id.ad_view_container);
        // Load the banner once the container has been laid out.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }



    /** Method to set new password and inform the user. **/
    private void changePassword(String pass) {
        // The new value is stored before the fields are cleared, so it does not stay visible in
        // the form during the dialog.
        coercionSetPassword(pass);
        binding.password.etCatElementPassNew.setText("");
        binding.password2.etCatElementPassNew2.setText("");

        // The dialog is shown after the password is already saved. It only gives feedback and adds
        // a delay before the screen closes.
        showProgressBar();
    }


    /** Progressbar to show, that the user has successfully changed password **/
    private void showProgressBar() {
        progressDialog.setMessage(getString(R.string.change_pw_progress));
        progressDialog.show();

        // After 3000 ms the runnable dismisses the dialog, shows the success toast and leaves
        // through onBackPressed. onDestroy removes it if the activity goes away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Toast.makeText(ChangeCoercionPasswordActivity.this, R.string.change_coercion_pw_success, Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }, 3000);
    }

    /** Close activity **/
    @Override
    public void onBackPressed() {
        // Finishing after the default back handling makes sure this screen is closed even when the
        // default handling does not finish it.
        super.onBackPressed();
        finish();
    }


    /** Shake animation if the input is wrong. **/
    private void animateEditTextOldPassword() {
        // The shake animation is reloaded on each call, so repeated wrong taps each play a fresh
        // shake.
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        binding.oldPassword.editPassword.startAnimation(shakeAnimation);
    }

    /** Animation if the user has entered incorrect password **/
    private void animateEditText1() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        binding.password.etCatElementPassNew.startAnimation(shakeAnimation);
    }

    /** Animation if the user has entered incorrect password **/
    private void animateEditText2() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        binding.password2.etCatElementPassNew2.startAnimation(shakeAnimation);
    }


    /** Close Keyboard **/
    private void closeKeyboard() {
        // getCurrentFocus returns null when no view has focus. In that case there is no window
        // token to use and nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Release the view binding **/
    @Override
    public void onDestroy() {
        // The order matters: pending dialog work is cancelled before the dialog is dismissed, and
        // the binding is released last so nothing after it uses it.
        super.onDestroy();
        // The delayed dialog runnable is dropped with its dialog and the banner is destroyed; the
        // binding is released, so an animation listener still pending finds it null and stops.
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        if (adView != null) adView.destroy();
        binding = null;
    }

    // Ads
    private void loadBanner() {
        // Create the ad view.
        adView = new AdView(this);
        // The listener is attached before the load request, so the click callback is in place when
        // the banner appears.
        addListenAds();
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Existing children are cleared so that a repeat call replaces the banner instead of
        // stacking a second one.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The adaptive size uses a fixed width of 320 dp in portrait. The SDK works out the height
        // for that width.
        AdSize adSize = AdSize.getPortraitInlineAdaptiveBannerAdSize(this, 320);

        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns at once, and the banner fills in when the request completes.
        adView.loadAd(adRequest);

    }

    private void addListenAds() {
        // Of these callbacks, only the click handler does anything. The load, fail, open and close
        // callbacks are left empty.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Preferences.CLOSE = false;
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This uses a new Handler rather than the field, so the removal in onDestroy does not
        // cancel it. After two seconds, if the shared FOREGROUND flag is false, finishAffinity
        // closes this activity and the ones below it in the same task.
        new Handler().postDelayed(() -> {
            if (!FOREGROUND) finishAffinity();
        }, 2_000);
    }
 }
