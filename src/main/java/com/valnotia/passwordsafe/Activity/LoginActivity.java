/*
 * Gates entry to the app. On first launch it collects and confirms a new master password.
 * Otherwise it accepts the typed password if it matches the stored one, or if it opens the
 * encrypted database, then plays a one-shot opening GIF and starts MainActivity. A separate
 * coercion password takes the same route but sets the public static isCoercion flag to true.
 * Failures feed a static counter that can swap the restore button for a forgot-password button or,
 * with the destroy option on, wipe all app data. Fingerprint login and restoring a database backup
 * are also started from this screen, and both end by leaving it.
 */
package com.valnotia.passwordsafe.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.Fingerprint.FingerprintAuthenticationDialog;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.DeleteAllData;
import com.valnotia.passwordsafe.Utils.Directory;
import com.valnotia.passwordsafe.Utils.FileUtils;
import com.valnotia.passwordsafe.Utils.ImportExportDB;
import com.valnotia.passwordsafe.Utils.Preferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import net.sqlcipher.database.SQLiteException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoginActivity extends AppCompatActivity {

    private EditText pass1, pass2;
    private MaterialButton btConfirm, btnForgotPassword, btnRestoreDatabase;
    private LinearLayout biometric_layout;
    private TextView tvEnterPasswordHint, tvShowLeftLoginTries, loginVersionInfo;
    /**
     * Static, so the count survives the activity being recreated within the same process. Every
     * successful login path sets it back to 0, and the first-launch setup path never touches it.
     */
    private static int count_login_failed = 0;
    private ProgressDialog progressDialog;
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    private KeyStore mKeyStore;
    private KeyGenerator mKeyGenerator;
    /**
     * Public so the cipher can be wrapped in the CryptoObject handed to the fingerprint dialog; it
     * is only set once initializeFingerprint has run.
     */
    public Cipher defaultCipher;
    /**
     * Android keystore alias used by initCipher to look up the AES key, and the alias passed to
     * createKey when a key is generated.
     */
    public static final String DEFAULT_KEY_NAME = "com.valnotia.passwordsafe";
    private ToggleButton toggleButton;
    private ImageView imageView_logo;
    private GifImageView imageViewGif;
    private GifDrawable gifDrawable;
    /**
     * Public static so it can be read outside this activity. onCreate and every normal password
     * login set it to false; only the coercion branch sets it to true.
     */
    public static boolean isCoercion = false;

    @SuppressLint({"MissingInflatedId", "CutPasteId"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        pass1 = findViewById(R.id.editPassword);
        pass2 = findViewById(R.id.editPassword2);
        btConfirm = findViewById(R.id.btnConfirm);
        btnRestoreDatabase = findViewById(R.id.btnRestoreDatabase);
        btnForgotPassword = findViewById(R.id.btnForgotPassword);
        biometric_layout = findViewById(R.id.biometricContainer);
        tvEnterPasswordHint = findViewById(R.id.tvEnterPasswordHint);
        tvShowLeftLoginTries = findViewById(R.id.tvShowLeftLoginTries);
        loginVersionInfo = findViewById(R.id.loginVersionInfo);
        imageView_logo = findViewById(R.id.loginLogo);
        imageViewGif = findViewById(R.id.opening_gif);

        // Both fields start masked; the show-password toggle detects the masked state from pass1's
        // transformation method, which this input type sets.
        pass1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        loginVersionInfo.setText(getVersion(true));
        toggleButton = findViewById(R.id.btnShowPassword);
        progressDialog = new ProgressDialog(this, R.style.RoundedCornersDialog);
        // Reset on every creation, so a coercion session from an earlier login does not carry over
        // into a new one.
        isCoercion = false;

        // With the incognito keyboard option on, the IME is asked not to learn from what is typed
        // into either password field.
        if (Preferences.getIncognitoKeyboard()) {
            pass1.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
            pass2.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        }

        // No password exists yet on first launch, so the confirmation field is shown and biometric
        // login is hidden. Later launches show only pass1 and hide the setup hint.
        if (Preferences.getFirstTimeLaunch()) {
            pass2.setVisibility(View.VISIBLE);
            biometric_layout.setVisibility(View.GONE);
        } else {
            if (Preferences.getBiometricAvailable()) {
                biometric_layout.setVisibility(View.VISIBLE);
            } else {
                biometric_layout.setVisibility(View.GONE);
            }
            pass2.setVisibility(View.GONE);
            tvEnterPasswordHint.setVisibility(View.GONE);
        }

        closeKeyboard();

        biometric_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FingerprintManager and KeyGenParameterSpec need API 23; on older devices tapping
                // the biometric area does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initializeFingerprint();
                }
            }
        });

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The masked state is detected by the simple class name of the current
                // transformation method. A masked field switches to the visible-password variation
                // with the open-eye icon; any other state switches back to masked.
                if (pass1.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                    pass1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    pass1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Keeps the cursor at the end of the text after the input type has been replaced.
                pass1.setSelection(pass1.getText().length());
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();

                String password = pass1.getText().toString();
                String confirmPassword = pass2.getText().toString();

                // Setup checks run in order: empty password, empty confirmation, then mismatch.
                // Only the first failing check is reported, and a mismatch marks both fields.
                if (Preferences.getFirstTimeLaunch()) {
                    if (TextUtils.isEmpty(password)) {
                        pass1.setError(getString(R.string.request));
                        pass1.requestFocus();
                        animateEditText1();
                    } else if (TextUtils.isEmpty(confirmPassword)) {
                        pass2.setError(getString(R.string.request));
                        pass2.requestFocus();
                        animateEditText2();
                    } else if (!password.equals(confirmPassword)) {
                        pass1.setError(getString(R.string.request));
                        pass2.setError(getString(R.string.request));
                        pass1.requestFocus();
                        animateEditText1();
                        animateEditText2();
                        Toast.makeText(LoginActivity.this, getString(R.string.passwords_no_match), Toast.LENGTH_SHORT).show();
                    } else {
                        // The first-launch flag is cleared before the password is stored, so the
                        // next start takes the login branch.
                        Preferences.saveFirstTimeLaunch(false);
                        Preferences.setPassword(password);
                        pass1.setText("");
                        pass2.setText("");
                        isCoercion = false;
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                } else {
                    if (TextUtils.isEmpty(password)) {
                        pass1.setError(getString(R.string.request));
                        pass1.requestFocus();
                        animateEditText1();
                    } else if (password.equals(Preferences.getPassword()) || isPassphraseValid(password)) {
                        pass1.setText("");
                        count_login_failed = 0;
                        // If the GIF cannot be loaded, the IOException handler skips the animation
                        // and enters MainActivity at once with isCoercion false.
                        try {
                            imageView_logo.setVisibility(View.GONE);
                            imageViewGif.setVisibility(View.VISIBLE);
                            // The GIF plays exactly once at normal speed. MainActivity is started
                            // only from the completion listener, so the login screen stays up
                            // while the safe-opening animation runs.
                            gifDrawable = new GifDrawable(getResources(), R.drawable.opening_safe);
                            gifDrawable.setSpeed(1f);
                            gifDrawable.setLoopCount(1);
                            imageViewGif.setBackground(gifDrawable);
                            gifDrawable.start();
                            gifDrawable.addAnimationListener(new AnimationListener() {
                                @Override
                                public void onAnimationCompleted(int loopNumber) {
                                    isCoercion = false;
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    finish();
                                }
                            });

                        } catch (IOException e) {
                            isCoercion = false;
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }

                    } else if ((Preferences.getCoercionEnable() && password.equals(Preferences.coercionGetPassword())) || isPassphraseValid(password)) {
                        // Coercion password: open the app in coercion mode
                        pass1.setText("");
                        // Same flow as a normal login, but isCoercion becomes true just before
                        // MainActivity is started, both after the animation and in the fallback
                        // without it.
                        count_login_failed = 0;
                        try {
                            imageView_logo.setVisibility(View.GONE);
                            imageViewGif.setVisibility(View.VISIBLE);
                            gifDrawable = new GifDrawable(getResources(), R.drawable.opening_safe);
                            gifDrawable.setSpeed(1f);
                            gifDrawable.setLoopCount(1);
                            imageViewGif.setBackground(gifDrawable);
                            gifDrawable.start();
                            gifDrawable.addAnimationListener(new AnimationListener() {
                                @Override
                                public void onAnimationCompleted(int loopNumber) {
                                    isCoercion = true;
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                        } catch (IOException e) {
                            isCoercion = true;
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        // The counter is raised before any check, so the third wrong password in a
                        // row (count 3) hides the restore button and shows forgot-password.
                        count_login_failed++;
                        if (count_login_failed >= 3) {
                            btnRestoreDatabase.setVisibility(View.GONE);
                            btnForgotPassword.setVisibility(View.VISIBLE);
                        }

                        // With the destroy option on, tries is the configured limit. For example,
                        // a limit of 5 after 2 failures shows 3 remaining attempts when that
                        // display is enabled. Once the count reaches the limit, all app data is
                        // cleared and showProgressBar runs in reset mode; if clearing fails, only
                        // a toast is shown.
                        if (Preferences.getDestroy()) {
                            int tries = Preferences.getLoginFailed();
                            if (Preferences.getDestroyCount()) {
                                tvShowLeftLoginTries.setVisibility(View.VISIBLE);
                                tvShowLeftLoginTries.setText(getString(R.string.password_error) + ", " + (tries - count_login_failed) + " " + getString(R.string.remaining_attempts));
                            }
                            if (count_login_failed >= tries) {
                                Log.e("qwe", "destroy");
                                if (DeleteAllData.clearApplicationData(LoginActivity.this)) {
                                    showProgressBar(getString(R.string.reset_progress), getString(R.string.reset_success), true);
                                } else {
                                    Toast.makeText(LoginActivity.this, R.string.ops_crooked, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // The error and shake are shown on every wrong password, including the one
                        // that triggers a wipe.
                        pass1.setError(getString(R.string.password_error));
                        pass1.requestFocus();
                        animateEditText1();
                    }
                }
            }
        });

        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPassword.class));
                finish();
            }
        });

        btnRestoreDatabase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android 13 on, no storage permission check is made before looking for the
                // auto-backup file. The backup lives in the app root folder as app name plus
                // "-AutoBackup.db"; if present, a popup offers it or a manual pick, otherwise the
                // file picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String filePath = new Directory(LoginActivity.this).getRootFolder() + "/" + getString(R.string.app_name) + "-AutoBackup.db";
                    File file = new File(filePath);
                    if (file.exists()) {
                        popupChoiceBackup();
                    } else {
                        getFileSearch();
                    }
                } else {
                    // Both storage permissions must be not denied to continue. Otherwise both are
                    // requested, and the permission callback opens the picker only when all of
                    // them are granted.
                    if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                        String filePath = new Directory(LoginActivity.this).getRootFolder() + "/" + getString(R.string.app_name) + "-AutoBackup.db";
                        File file = new File(filePath);
                        if (file.exists()) {
                            popupChoiceBackup();
                        } else {
                            getFileSearch();
                        }
                    } else {
                        requestPermissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes this screen when back is pressed.
        finish();
    }

    /**
     * Shows a popup anchored to the restore button. The automatic choice opens the auto-backup
     * file through the content resolver and hands the stream to the confirmation dialog; the
     * manual choice opens the file picker.
     */
    private void popupChoiceBackup() {
        PopupMenu popup = new PopupMenu(this, btnRestoreDatabase);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint("NonConstantResourceId")
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.from_auto) {
                    Directory directory = new Directory(LoginActivity.this);
                    String filePath = directory.getRootFolder() + "/" + getString(R.string.app_name) + "-AutoBackup.db";
                    File dbFile = new File(filePath);
                    Uri data = Uri.fromFile(dbFile);
                    // The file is checked again here because the popup can be answered some time
                    // after it was first found. If it is missing, a generic error toast is shown.
                    if (dbFile.exists() && filePath.endsWith(".db")) {
                        InputStream stream;
                        try {
                            stream = getContentResolver().openInputStream(data);
                            // Ownership of the stream passes to alertDialog, whose dismiss
                            // listener closes it. If opening fails, the trace is printed and
                            // nothing is shown.
                            alertDialog(stream, filePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, getString(R.string.ops), Toast.LENGTH_LONG).show();
                    }
                } else if (id == R.id.from_manual) {
                    getFileSearch();
                }
                return true;
            }
        });
        popup.inflate(R.menu.popup_choice_backup);
        popup.setGravity(Gravity.END);
        popup.show();
        // Icons are forced on after show(); the helper only changes the popup's internal state.
        setForceShowIcon(popup);
    }

    // Forces menu icons to be shown through the popup's internal helper
    public static void setForceShowIcon(PopupMenu popupMenu) {
        // Reflection finds the declared field named mPopup, makes it accessible, and calls
        // setForceShowIcon(true) on the helper object it holds. Any failure, including a null
        // helper that makes Class.forName throw, is caught and printed, and the menu then simply
        // shows without icons.
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName()))
                {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> cls = Class.forName(menuPopupHelper != null ? menuPopupHelper.getClass().getName() : null);
                    Method setForceIcons = cls.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. A cancelled pick or a missing Intent or Uri is ignored
     * silently. The path resolved by FileUtils.getPath must end in ".db", otherwise an error toast
     * is shown.
     */
    private final ActivityResultLauncher<Intent> searchActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    InputStream stream;
                    String filePath = FileUtils.getPath(this, uri);
                    if (filePath != null && filePath.endsWith(".db")) {
                        try {
                            stream = getContentResolver().openInputStream(uri);
                            alertDialog(stream, filePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.ops_crooked), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.ops), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    });

    /**
     * If any requested permission was refused, a toast asks for all of them and the picker is not
     * opened. An empty result map skips the loop and goes straight to the picker.
     */
    private final ActivityResultLauncher<String[]> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                for (Boolean isGranted : result.values()) {
                    if (!isGranted) {
                        Toast.makeText(this, getString(R.string.grant_all_permissions), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                getFileSearch();
            });

    /**
     * Checks a password by opening the encrypted database with it; SQLCipher throws
     * SQLiteException when the key is wrong, which yields false. On success the password is also
     * saved to Preferences, so a call here can replace the stored password.
     */
    private boolean isPassphraseValid(String password) {
        Database db = new Database(this, password);
        try {
            db.openHelper.getReadableDatabase();
        }
        catch (SQLiteException e)   {
            e.printStackTrace();
            return false;
        }
        Preferences.setPassword(password);
        return true;
    }

    private void closeKeyboard() {
        // Only hides the soft keyboard when some view has focus; otherwise there is no window
        // token to pass.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void animateEditText1() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        pass1.startAnimation(shake);
    }

    public void animateEditText2() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        pass2.startAnimation(shake);
    }

    public void animateEditor() {
        // Slides pass1 down 180 pixels over 500 ms, and fillAfter keeps it in the final position
        // once the animation ends.
        TranslateAnimation animate = new TranslateAnimation(0,0,0,180);
        animate.setDuration(500);
        animate.setFillAfter(true);
        pass1.startAnimation(animate);
    }

    /**
     * With all set, returns the version label from resources followed by name and code;
     * versionName "2.1" with versionCode 15 gives the label plus " 2.1 (15)". If the package
     * lookup fails, name stays empty and code stays 0.
     */
    public String getVersion(boolean all) {
        String versionName = "";
        int versionCode = 0;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (all)
            return getString(R.string.version) + " " + versionName + " (" + versionCode + ")";
        return versionName;
    }

    public void initializeFingerprint() {
        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);

        // Nothing happens, and no message is shown, when there is no fingerprint hardware or no
        // enrolled fingerprint.
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            try {
                // Failure to obtain the keystore, the key generator or the AES/CBC/PKCS7 cipher is
                // turned into a RuntimeException that stops the app.
                mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            } catch (KeyStoreException e) {
                throw new RuntimeException("Failed to get an instance of KeyStore", e);
            }

            try {
                mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
            }

            try {
                defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("Failed to get an instance of Cipher", e);
            }

            // Without a secure lock screen the user is warned, but the flow continues.
            if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(this, getString(R.string.biometric_not_enabled), Toast.LENGTH_LONG).show();
            }

            // If initCipher fails for any of its caught exceptions, for example a key invalidated
            // by a new enrollment (an InvalidKeyException subclass), the dialog opens in the
            // NEW_FINGERPRINT_ENROLLED stage instead of the plain fingerprint stage. In both
            // stages it receives the same CryptoObject.
            boolean cipherInitialized = initCipher(defaultCipher, DEFAULT_KEY_NAME);

            if (cipherInitialized) {
                FingerprintAuthenticationDialog fragment = new FingerprintAuthenticationDialog();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                fragment.setCryptoObject(new FingerprintManager.CryptoObject(defaultCipher));
                fragment.setStage(FingerprintAuthenticationDialog.Stage.FINGERPRINT);
                fragment.show(getFragmentManager(), "myFragment");
            } else {
                FingerprintAuthenticationDialog fragment = new FingerprintAuthenticationDialog();
                fragment.setCryptoObject(new FingerprintManager.CryptoObject(defaultCipher));
                fragment.setStage(FingerprintAuthenticationDialog.Stage.NEW_FINGERPRINT_ENROLLED);
                fragment.show(getFragmentManager(), "myFragment");
            }
        }
    }

    /**
     * Creates an AES key under keyName for encryption and decryption, using CBC with PKCS7
     * padding. Every use of the key needs user authentication. From API 24,
     * invalidatedByBiometricEnrollment decides whether enrolling a new fingerprint makes the key
     * unusable.
     */
    public void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        try {
            // An AndroidKeyStore instance has to be loaded before it can be used; the null
            // argument loads it without a stream or password.
            mKeyStore.load(null);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
            }
            mKeyGenerator.init(builder.build());
            mKeyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns true only when the key under keyName is found and the cipher is initialised for
     * encryption with it. Every caught failure yields false instead of an exception.
     */
    private boolean initCipher(Cipher cipher, String keyName) {
        try {
            mKeyStore.load(null);
            SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            return false;
        }
    }

    /**
     * Called with the outcome of the fingerprint dialog. After a fingerprint, the supplied
     * password is checked only by opening the database. On success the authenticated cipher is
     * exercised and the app opens; on failure nothing visible happens. None of these paths changes
     * isCoercion.
     */
    public void onFingerprintDialogResult(boolean withFingerprint, @Nullable FingerprintManager.CryptoObject cryptoObject, String password) {
        if (withFingerprint) {
            if (isPassphraseValid(password)) {
                if (cryptoObject != null) {
                    tryEncrypt(cryptoObject.getCipher());
                }
                count_login_failed = 0;
                try {
                    imageView_logo.setVisibility(View.GONE);
                    imageViewGif.setVisibility(View.VISIBLE);
                    gifDrawable = new GifDrawable(getResources(), R.drawable.opening_safe);
                    gifDrawable.setSpeed(1f);
                    gifDrawable.setLoopCount(1);
                    imageViewGif.setBackground(gifDrawable);
                    gifDrawable.start();
                    gifDrawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                    });

                } catch (IOException e) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }

            }
        }
        else {
            // Password entered in the dialog instead of a fingerprint: it is checked like a normal
            // login, but the GIF runs at 1.5 times speed.
            if (password.equals(Preferences.getPassword()) || isPassphraseValid(password)) {
                count_login_failed = 0;
                try {
                    imageView_logo.setVisibility(View.GONE);
                    imageViewGif.setVisibility(View.VISIBLE);
                    gifDrawable = new GifDrawable(getResources(), R.drawable.opening_safe);
                    gifDrawable.setSpeed(1.5f);
                    gifDrawable.setLoopCount(1);
                    imageViewGif.setBackground(gifDrawable);
                    gifDrawable.start();
                    gifDrawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                    });

                } catch (IOException e) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }

            } else {
                // Here the counter is raised only inside the destroy branch, so with that option
                // off, failures on this path are not counted and never show the forgot-password
                // button. The remaining-attempts text and the wipe at the limit match the main
                // login path.
                if (Preferences.getDestroy()) {
                    int tries = Preferences.getLoginFailed();
                    count_login_failed++;
                    if (Preferences.getDestroyCount()) {
                        tvShowLeftLoginTries.setVisibility(View.VISIBLE);
                        tvShowLeftLoginTries.setText(getString(R.string.password_error) + ", " + (tries - count_login_failed) + " " + getString(R.string.remaining_attempts));
                    }
                    if (count_login_failed >= tries) {
                        Log.e("qwe", "destroy");
                        if (DeleteAllData.clearApplicationData(LoginActivity.this)) {
                            showProgressBar(getString(R.string.reset_progress), getString(R.string.reset_success), true);
                        } else {
                            Toast.makeText(LoginActivity.this, R.string.ops_crooked, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                pass1.setError(getString(R.string.password_error));
                pass1.requestFocus();
                animateEditText1();
            }
        }
    }

    /**
     * Encrypts a fixed message with the cipher unlocked by the fingerprint, only to confirm that
     * it works; the ciphertext is discarded. A failure shows a toast and a log entry but does not
     * stop the login.
     */
    private void tryEncrypt(Cipher cipher) {
        try {
            cipher.doFinal(SECRET_MESSAGE.getBytes());
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            Toast.makeText(this, "Impossibile crittografare i dati con la chiave generata.", Toast.LENGTH_LONG).show();
            Log.e("qwe", "Failed to encrypt the data with the generated key." + e.getMessage());
        }
    }

    /**
     * Fixed plaintext used only by tryEncrypt.
     */
    private static final String SECRET_MESSAGE = "Very secret message";

    /**
     * From API 26 the document picker is used, earlier the generic content picker. The
     * octet-stream MIME type limits which files can be chosen, and the choice comes back through
     * searchActivityResultLauncher.
     */
    public void getFileSearch() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("application/octet-stream");
        searchActivityResultLauncher.launch(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void alertDialog(InputStream stream, String filePath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.RoundedCornersDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.alert_dialog, (ViewGroup)getWindow().getDecorView(), false);
        dialogLayout.setBackgroundColor(getResources().getColor(R.color.black_white));
        TextView titleTextView = dialogLayout.findViewById(R.id.title);
        TextView contentTextView = dialogLayout.findViewById(R.id.text);
        titleTextView.setText(getString(R.string.database_import));
        contentTextView.setText(getString(R.string.confirm_import_database_summary) + "\n\n" + FileUtils.getName(filePath) + "\n" + getString(R.string.last_modified_summary) + " " + FileUtils.getLastModifier(filePath));
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
            boolean wasSuccess = ImportExportDB.newRestoreDB(this, stream);
            if (wasSuccess) {
                showProgressBar(getString(R.string.restore_db_progress), getString(R.string.restore_db_success), false);
            } else {
                Toast.makeText(this, getString(R.string.ops_crooked), Toast.LENGTH_SHORT).show();
            }
        }).setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss());
        builder.setOnDismissListener(dialog -> {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows a non-cancellable progress dialog, and 4 seconds later deletes all preferences, shows
     * the finish message, clears the task with finishAffinity and starts a fresh LoginActivity.
     */
    private void showProgressBar(String progressDesc, String finishDesc, boolean isReset) {
        progressDialog.setMessage(progressDesc);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The Handler binds to the calling thread's looper; this runs on the UI thread, so the
        // delayed work also runs there.
        new Handler().postDelayed(() -> {
            Preferences.deleteAllPrefs();
            progressDialog.dismiss();
            Toast.makeText(this, finishDesc, Toast.LENGTH_LONG).show();
            // After a restore, the first-launch flag is set to false again, so the new login
            // screen asks for the restored database's password instead of setting up a new one.
            // After a reset, the flag is left as preference deletion leaves it.
            if (!isReset) {
                Preferences.saveFirstTimeLaunch(false);
            }
            finishAffinity();
            startActivity(new Intent(this, LoginActivity.class));
        }, 4000);
    }
}
