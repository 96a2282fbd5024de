/*
 * Lets the user replace the master password in two stages on one screen. The old-password field is
 * checked on every keystroke against Preferences.getPassword(). Once it matches, that field is
 * hidden, the two new-password fields are shown, and an opening-safe GIF plays once. The floating
 * button then validates the two new fields and calls changePassword, which re-keys the Database
 * and stores the new password. After a three-second progress dialog it clears the task and
 * restarts at LoginActivity. Whether the old-password field is visible is the shared state that
 * tells the button which stage is active.
 */
package com.valnotia.passwordsafe.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.Preferences;
import com.valnotia.passwordsafe.databinding.FragmentChangePasswordBinding;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class ChangePasswordFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every listener reads it when it runs, so
     * it must be checked before use by anything that can fire after the view is gone.
     */
    private FragmentChangePasswordBinding binding;
    /**
     * Created in onViewCreated; only changePassword uses it.
     */
    private Database database;
    /**
     * Created in onViewCreated, shown by showProgressBar and dismissed again in onDestroyView.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced by a new drawable each time the typed old password matches.
     */
    private GifDrawable gifDrawable;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentChangePasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        database = new Database(requireContext());
        progressDialog = new ProgressDialog(requireContext(), R.style.RoundedCornersDialog);

        // All three fields start masked. The show/hide buttons decide the current state from this,
        // so the first tap on each one reveals the text.
        binding.oldPassword.editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.password.etCatElementPassNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.password2.etCatElementPassNew2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // When the incognito keyboard setting is on, the keyboard is asked not to learn from what
        // is typed in any of the three fields.
        if (Preferences.getIncognitoKeyboard()) {

            binding.password.etCatElementPassNew.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
            binding.password2.etCatElementPassNew2.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
            binding.oldPassword.editPassword.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);

        }

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A GONE old-password field means the current password has already matched. Until
                // then the button only shakes and flags the old-password field.
                if (binding.oldPassword.getRoot().getVisibility() == View.GONE) {

                    closeKeyboard();

                    String newPassword = binding.password.etCatElementPassNew.getText().toString();
                    String newPassword2 = binding.password2.etCatElementPassNew2.getText().toString();

                    // The checks run in order and only the first failure is reported. For example,
                    // "abc" and "abd" pass both emptiness checks and reach the mismatch branch,
                    // which flags both fields and shows a toast.
                    if (TextUtils.isEmpty(newPassword)) {

                        binding.password.etCatElementPassNew.setError(getString(R.string.request));
                        binding.password.etCatElementPassNew.requestFocus();
                        animateEditText1();

                    } else if (TextUtils.isEmpty(newPassword2)) {

                        binding.password2.etCatElementPassNew2.setError(getString(R.string.request));
                        binding.password2.etCatElementPassNew2.requestFocus();
                        animateEditText2();

                    } else if (!newPassword.equals(newPassword2)) {

                        binding.password.etCatElementPassNew.setError(getString(R.string.request));
                        binding.password2.etCatElementPassNew2.setError(getString(R.string.request));
                        binding.password.etCatElementPassNew.requestFocus();
                        animateEditText1();
                        animateEditText2();
                        Toast.makeText(requireContext(), getString(R.string.passwords_no_match), Toast.LENGTH_SHORT).show();

                    } else {

                        // Reached only when both fields are non-empty and equal.
                        changePassword(newPassword);

                    }

                } else {

                    animateEditTextOldPassword();
                    binding.oldPassword.editPassword.setError(getString(R.string.request));
                    binding.oldPassword.editPassword.requestFocus();

                }

            }
        });

        binding.oldPassword.editPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                // This runs on every change, so the stage switches as soon as the text exactly
                // equals the stored password, with no submit. With a stored "abc", typing "a" and
                // "ab" does nothing, and "abc" switches.
                if (Preferences.getPassword().equals(s.toString())) {

                    closeKeyboard();
                    binding.oldPassword.getRoot().setVisibility(View.GONE);
                    binding.password.getRoot().setVisibility(View.VISIBLE);
                    binding.password2.getRoot().setVisibility(View.VISIBLE);

                    try {

                        // INVISIBLE keeps the logo's space in the layout while the GIF plays over
                        // it.
                        binding.openingGif.setVisibility(View.VISIBLE);
                        binding.loginLogo.setVisibility(View.INVISIBLE);

                        gifDrawable = new GifDrawable(getResources(), R.drawable.opening_safe);
                        gifDrawable.setSpeed(1.5f);
                        // A loop count of 1 makes onAnimationCompleted fire after a single pass,
                        // and speed 1.5 shortens that pass.
                        gifDrawable.setLoopCount(1);
                        binding.openingGif.setBackground(gifDrawable);

                        gifDrawable.start();

                        gifDrawable.addAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationCompleted(int loopNumber) {
                                // The animation can finish after onDestroyView has cleared the
                                // binding.
                                if (binding == null) return;

                                binding.openingGif.setVisibility(View.GONE);
                                binding.loginLogo.setImageResource(R.drawable.unlock_icon);
                                binding.loginLogo.setVisibility(View.VISIBLE);

                                binding.password.etCatElementPassNew.requestFocus();

                            }
                        });

                    } catch (IOException e) {

                        // If the GIF cannot be loaded, the animation is skipped: the unlock icon
                        // is set and focus moves straight to the first new field.
                        binding.openingGif.setVisibility(View.GONE);
                        binding.loginLogo.setImageResource(R.drawable.unlock_icon);
                        binding.password.getRoot().setVisibility(View.VISIBLE);
                        binding.password2.getRoot().setVisibility(View.VISIBLE);

                        binding.password.etCatElementPassNew.requestFocus();

                    }

                }

            }

            public void afterTextChanged(Editable s) {
            }
        });

        binding.oldPassword.btnShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The masked state is detected by the simple class name of the field's
                // transformation method. The password input type installs
                // PasswordTransformationMethod, so changing the input type flips both the state
                // and the icon.
                String transformationMethod = binding.oldPassword.editPassword.getTransformationMethod().getClass().getSimpleName();

                if (transformationMethod.equals("PasswordTransformationMethod")) {

                    binding.oldPassword.btnShowPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                    binding.oldPassword.editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {

                    binding.oldPassword.btnShowPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    binding.oldPassword.editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }

                // Puts the cursor after the last character, so typing continues at the end after
                // the toggle.
                binding.oldPassword.editPassword.setSelection(binding.oldPassword.editPassword.getText().length());

            }
        });

        // Same show/hide toggle as above, for the first new-password field.
        binding.password.btnShowPasswordNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String transformationMethod = binding.password.etCatElementPassNew.getTransformationMethod().getClass().getSimpleName();

                if (transformationMethod.equals("PasswordTransformationMethod")) {

                    binding.password.btnShowPasswordNew.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                    binding.password.etCatElementPassNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {

                    binding.password.btnShowPasswordNew.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    binding.password.etCatElementPassNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }

                binding.password.etCatElementPassNew.setSelection(binding.password.etCatElementPassNew.getText().length());

            }
        });

        // Same show/hide toggle, for the confirmation field.
        binding.password2.btnShowPasswordNew2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String transformationMethod = binding.password2.etCatElementPassNew2.getTransformationMethod().getClass().getSimpleName();

                if (transformationMethod.equals("PasswordTransformationMethod")) {

                    binding.password2.btnShowPasswordNew2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                    binding.password2.etCatElementPassNew2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {

                    binding.password2.btnShowPasswordNew2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    binding.password2.etCatElementPassNew2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }

                binding.password2.etCatElementPassNew2.setSelection(binding.password2.etCatElementPassNew2.getText().length());

            }
        });

    }

    /**
     * Passes the new password and the currently stored one to the database. Preferences is updated
     * only when the database reports success, so the stored password keeps matching the database.
     * On failure a toast is shown and the typed fields are kept for another try.
     */
    private void changePassword(String pass) {

        if (database.changePassword(pass, Preferences.getPassword())) {

            Preferences.setPassword(pass);
            // The new password is cleared from the fields before the dialog appears.
            binding.password.etCatElementPassNew.setText("");
            binding.password2.etCatElementPassNew2.setText("");
            showProgressBar();

        } else {

            Toast.makeText(requireContext(), R.string.ops_crooked, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Shows the dialog, then after 3000 ms dismisses it and shows a success toast. finishAffinity
     * closes every activity in the task, and LoginActivity is started so the user logs in again
     * with the new password.
     */
    private void showProgressBar() {

        progressDialog.setMessage(getString(R.string.change_pw_progress));
        progressDialog.show();
        // The activity is kept for the delayed step, which has to run even if this fragment has
        // been left by then: the database is already closed under the new password.
        Activity activity = requireActivity();

        // The Handler is bound to the looper of the calling thread, which is the main thread here
        // because this path starts from a click.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                progressDialog.dismiss();
                Toast.makeText(activity, R.string.change_pw_success, Toast.LENGTH_SHORT).show();
                activity.finishAffinity();
                activity.startActivity(new Intent(activity, LoginActivity.class));

            }
        }, 3000);

    }

    /**
     * Plays the shake animation on the old-password field to signal it still needs input.
     */
    private void animateEditTextOldPassword() {

        Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);
        binding.oldPassword.editPassword.startAnimation(animation);

    }

    /**
     * Plays the shake animation on the first new-password field.
     */
    private void animateEditText1() {

        Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);
        binding.password.etCatElementPassNew.startAnimation(animation);

    }

    /**
     * Plays the shake animation on the confirmation field.
     */
    private void animateEditText2() {

        Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);
        binding.password2.etCatElementPassNew2.startAnimation(animation);

    }

    /**
     * Hides the soft keyboard using the window token of whatever view has focus. If nothing is
     * focused, it does nothing.
     */
    private void closeKeyboard() {

        View view = requireActivity().getCurrentFocus();

        if (view != null) {

            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released here so the view tree is not kept alive after it is destroyed.
        // Callbacks that run later, such as the GIF listener, find it null and do nothing.
        binding = null;
        // The dialog's window goes with the view; the delayed step then finds it dismissed.
        progressDialog.dismiss();
    }
}
