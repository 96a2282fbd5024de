package com.valnotia.passwordsafe.Fingerprint;

import android.app.DialogFragment;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.Preferences;
import com.valnotia.passwordsafe.databinding.FingerprintDialogBackupBinding;
import com.valnotia.passwordsafe.databinding.FingerprintDialogContainerBinding;
import com.valnotia.passwordsafe.databinding.FingerprintDialogContentBinding;

/**
 * Login dialog that listens to the fingerprint sensor, with the app password as a fallback. It
 * reports the result to LoginActivity.onFingerprintDialogResult.
 */
public class FingerprintAuthenticationDialog extends DialogFragment implements TextView.OnEditorActionListener {

    /**
     * FINGERPRINT listens to the sensor. NEW_FINGERPRINT_ENROLLED asks for the password and offers
     * to keep the fingerprint. PASSWORD asks for the password only.
     */
    public enum Stage {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED,
        PASSWORD
    }

    // Time the success message stays visible before the dialog closes.
    private static final long SUCCESS_DELAY_MILLIS = 1300;

    /**
     * setStage must be called before the view is created, since updateStage reads the stage only
     * there and in goToBackup.
     */
    private Stage mStage = Stage.FINGERPRINT;
    /**
     * This object is handed to the sensor and returned to LoginActivity on success.
     */
    private FingerprintManager.CryptoObject mCryptoObject;
    private CancellationSignal mCancellationSignal;
    private FingerprintDialogContainerBinding binding;
    private FingerprintDialogContentBinding content;
    private FingerprintDialogBackupBinding backup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getString(R.string.app_name));
        binding = FingerprintDialogContainerBinding.inflate(inflater, container, false);
        // The container includes both parts; they are bound through their root views.
        content = FingerprintDialogContentBinding.bind(binding.getRoot().findViewById(R.id.fingerprint_container));
        backup = FingerprintDialogBackupBinding.bind(binding.getRoot().findViewById(R.id.backup_container));

        binding.cancelButton.setOnClickListener(v -> dismiss());
        // In the fingerprint stage this button switches to the password; in the other stages it
        // submits the password.
        binding.secondDialogButton.setOnClickListener(v -> {
            if (mStage == Stage.FINGERPRINT) {
                goToBackup();
            } else {
                verifyPassword();
            }
        });

        // The layout makes it a password field with the Go action; the flag keeps that action.
        if (Preferences.getIncognitoKeyboard()) {
            backup.password.setImeOptions(EditorInfo.IME_ACTION_GO | EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        }
        backup.password.setOnEditorActionListener(this);

        updateStage();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStage == Stage.FINGERPRINT) {
            // Listening restarts on every resume, but only while the fingerprint part is showing.
            startListening();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sensor is released whenever the dialog is not in front.
        stopListening();
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        mCryptoObject = cryptoObject;
    }

    public void setStage(Stage stage) {
        mStage = stage;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Go action submits. Other actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            verifyPassword();
            return true;
        }
        return false;
    }

    private void goToBackup() {
        // The sensor is stopped before the password part appears, so a later touch cannot log in
        // behind it.
        stopListening();
        mStage = Stage.PASSWORD;
        updateStage();
        backup.password.requestFocus();
    }

    private void verifyPassword() {
        LoginActivity activity = (LoginActivity) getActivity();
        // A new key is only made when the user asked to keep using the fingerprint.
        if (mStage == Stage.NEW_FINGERPRINT_ENROLLED && backup.useFingerprintInFutureCheck.isChecked()) {
            // The key is created before the result is reported, so LoginActivity sees it.
            activity.createKey(LoginActivity.DEFAULT_KEY_NAME, true);
        }
        dismiss();
        // LoginActivity checks the password itself.
        activity.onFingerprintDialogResult(false, null, backup.password.getText().toString());
    }

    private void updateStage() {
        boolean fingerprint = mStage == Stage.FINGERPRINT;
        content.fingerprintContainer.setVisibility(fingerprint ? View.VISIBLE : View.GONE);
        backup.backupContainer.setVisibility(fingerprint ? View.GONE : View.VISIBLE);
        binding.secondDialogButton.setText(fingerprint ? R.string.use_password : R.string.ok);

        // The description and checkbox appear only after a new fingerprint was enrolled.
        int enrolled = mStage == Stage.NEW_FINGERPRINT_ENROLLED ? View.VISIBLE : View.GONE;
        backup.newFingerprintEnrolledDescription.setVisibility(enrolled);
        backup.useFingerprintInFutureCheck.setVisibility(enrolled);
    }

    private void startListening() {
        FingerprintManager fingerprintManager = getActivity().getSystemService(FingerprintManager.class);
        mCancellationSignal = new CancellationSignal();
        // Clears a message left by an earlier attempt (for example the cancel on pause).
        content.fingerprintStatus.setText(R.string.fingerprint_hint);
        // A null handler delivers the callbacks on the main thread, where the status text is
        // updated.
        fingerprintManager.authenticate(mCryptoObject, mCancellationSignal, 0, mAuthenticationCallback, null);
    }

    private void stopListening() {
        // The signal may already be null, for example after goToBackup followed by a pause, or on
        // a pause in a password stage.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    private final FingerprintManager.AuthenticationCallback mAuthenticationCallback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            content.fingerprintStatus.setText(errString);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            content.fingerprintStatus.setText(helpString);
        }

        @Override
        public void onAuthenticationFailed() {
            content.fingerprintStatus.setText(R.string.fingerprint_not_recognized);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            content.fingerprintStatus.setText(R.string.fingerprint_success);
            // The activity is taken now, while the dialog is surely attached. The success message is
            // shown briefly before the dialog closes and the login goes on, even if the app was left
            // in between (hence the state-loss dismiss).
            LoginActivity activity = (LoginActivity) getActivity();
            content.fingerprintStatus.postDelayed(() -> {
                dismissAllowingStateLoss();
                // The stored password is read when the delay ends, not when the finger was
                // recognised.
                activity.onFingerprintDialogResult(true, mCryptoObject, Preferences.getPassword());
            }, SUCCESS_DELAY_MILLIS);
        }
    };
}
