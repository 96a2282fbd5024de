/*
 * Collects and stores a second password that is kept apart from the main login, reusing the login
 * layout with the biometric and restore controls hidden. onCreate wires the fields: the toggle
 * switches pass1 between masked and plain text, and the confirm button checks both entries before
 * saving them through Preferences and closing the screen. A separate restore chain also lives
 * here. The permission launcher opens the file picker through getFileSearch only when every
 * permission is granted. The picked file goes to alertDialog for confirmation, and on success
 * showProgressBar clears the preferences and restarts this activity.
 */
package com.valnotia.passwordsafe.Coercion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.FileUtils;
import com.valnotia.passwordsafe.Utils.ImportExportDB;
import com.valnotia.passwordsafe.Utils.Preferences;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CoercionLoginActivity extends AppCompatActivity {

    /**
     * pass2 is the confirmation field; it only takes part while no coercion password exists yet.
     */
    private EditText pass1, pass2;
    private TextView tvEnterPasswordHint;
    private MaterialButton btConfirm, btnRestoreDatabase;
    private TextView loginVersionInfo;
    private ToggleButton toggleButton;
    private ProgressDialog progressDialog;
    private LinearLayout biometric_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        pass1 = findViewById(R.id.editPassword);
        pass2 = findViewById(R.id.editPassword2);
        btConfirm = findViewById(R.id.btnConfirm);
        btnRestoreDatabase = findViewById(R.id.btnRestoreDatabase);
        biometric_layout = findViewById(R.id.biometricContainer);
        tvEnterPasswordHint = findViewById(R.id.tvEnterPasswordHint);
        loginVersionInfo = findViewById(R.id.loginVersionInfo);
        // Text class plus password variation, so both fields start masked.
        pass1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginVersionInfo.setText(getVersion(true));
        toggleButton = findViewById(R.id.btnShowPassword);
        progressDialog = new ProgressDialog(this ,R.style.RoundedCornersDialog);

        if(Preferences.getIncognitoKeyboard()) {
            // The keyboard does not store what is typed in these fields.
            pass1.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
            pass2.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        } // no personalized learning by the keyboard

        // pass2 is made visible only while no coercion password has been stored; otherwise its
        // visibility is left as the layout sets it.
        if(!Preferences.getCoercionCreate()) {
            pass2.setVisibility(View.VISIBLE);
        }

        // The shared login layout is turned into a create screen by swapping the hint and hiding
        // the biometric and restore controls.
        tvEnterPasswordHint.setText(R.string.create_second_password);
        biometric_layout.setVisibility(View.GONE);
        btnRestoreDatabase.setVisibility(View.GONE);
        closeKeyboard();


        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The masked state is detected by the simple class name of the current
                // transformation method, so the toggle flips whichever state the field is in.
                if(pass1.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                    // The visible-password text variation, so the characters are shown.
                    pass1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else{
                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    // Text class plus password variation, the same type onCreate sets on pass1.
                    pass1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                pass1.setSelection(pass1.getText().length());
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                String password = pass1.getText().toString();
                String confirmPassword = pass2.getText().toString();

                // Once the coercion password exists, a click only closes the keyboard and does
                // nothing else.
                if(!Preferences.getCoercionCreate()){ // second password not created yet
                    // The checks run in order and only the first failure is reported: an empty
                    // pass1, then an empty pass2, then a mismatch. For example, "abc" and "abd"
                    // pass both emptiness checks and reach the mismatch branch, which marks and
                    // shakes both fields and shows a toast.
                    if (TextUtils.isEmpty(password)) {
                        pass1.setError(getString(R.string.request));
                        pass1.requestFocus();
                        animateEditText1();
                    } else if (TextUtils.isEmpty(confirmPassword)) {
                        pass2.setError(getString(R.string.request));
                        pass2.requestFocus();
                        animateEditText2();
                    }else if (!password.equals(confirmPassword)) {
                        pass1.setError(getString(R.string.request));
                        pass2.setError(getString(R.string.request));
                        pass1.requestFocus();
                        animateEditText1();
                        animateEditText2();
                        Toast.makeText(CoercionLoginActivity.this, getString(R.string.passwords_no_match), Toast.LENGTH_SHORT).show();
                    }else {
                        // The created flag and the password are stored together, so the next visit
                        // takes the already-created path.
                        Preferences.setCoercionCreate(true);
                        Preferences.coercionSetPassword(password);
                        // The fields are cleared before leaving so the typed password does not
                        // stay in the views.
                        pass1.setText("");
                        pass2.setText("");
                        onBackPressed();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish() is called after the default back handling so the screen is closed in every
        // case.
        super.onBackPressed();
        finish();
    }

    private void closeKeyboard(){
        // With no focused view there is no window token to use, so nothing is hidden.
        View view = this.getCurrentFocus();
        if(view != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    public void animateEditText1(){
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        pass1.startAnimation(shake);
    }

    public void animateEditText2(){
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        pass2.startAnimation(shake);
    }

    public void animateEditor(){
        // Moves pass1 180 pixels down over 500 ms; setFillAfter keeps it at the end position
        // instead of snapping back.
        TranslateAnimation translation = new TranslateAnimation(0, 0, 0, 180);
        translation.setDuration(500);
        translation.setFillAfter(true);
        pass1.startAnimation(translation);
    }

    /**
     * Returns the version name alone, or the version label followed by the name and the code in
     * parentheses. If the package lookup fails, the name stays empty and the code stays 0.
     */
    public String getVersion(boolean name_code) {
        String name = "";
        int code = 0;
        try {
            PackageInfo packageInfo = this
                    .getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0);
            name = packageInfo.versionName;
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (name_code) { return getString(R.string.version) + " " + name +" ("+ code +")"; }
        else { return name; }
    }

    // PERMISSIONS (READ EXTERNAL + RESTORE DB (SEARCH FILE))
    private final ActivityResultLauncher<String[]> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                /*
                result is a map with a key/value
                key -> permission (ex: "android.permission.READ_EXTERNAL_STORAGE")
                value -> is the value (true/false if allowed/denied)
                 */

                for(Boolean isGranted : result.values()){
                    // A single denied permission stops the chain with a toast. An empty result map
                    // skips the loop and goes straight to the picker.
                    if(!isGranted){
                        Toast.makeText(this, getString(R.string.grant_all_permissions), Toast.LENGTH_LONG).show();
                        return; // if at least 1 permission != true -> exit!
                    }
                }
                getFileSearch();

            });

    public void getFileSearch(){
        Intent intent;
        // ACTION_OPEN_DOCUMENT is used from Android O on; older releases fall back to
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        }else{
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("application/octet-stream"); // db mime type
        searchActivityResultLauncher.launch(intent);

    }

    private final ActivityResultLauncher<Intent> searchActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if(result.getResultCode() == Activity.RESULT_OK){
                    Intent intent = result.getData();
                    if(intent != null) {
                        Uri data = intent.getData(); // intent connected with db-file

                        if(data != null) {
                            // The URI is turned into a path through FileUtils. Only a non-null
                            // path ending in ".db" reaches the confirmation dialog; anything else
                            // gets the generic error toast.
                            String selectedDB = FileUtils.getPath(this, data);
                            // check if the file has the db format
                            if (selectedDB != null && selectedDB.endsWith(".db")) {
                                // open inputStream to read database from
                                try {
                                    // The stream is opened before the dialog is shown and handed
                                    // to the OK handler. Closing the dialog closes it.
                                    alertDialog(getContentResolver().openInputStream(data), selectedDB);
                                } catch (FileNotFoundException e) {
                                    // If the content resolver cannot open the stream, no dialog is
                                    // shown and the user gets an error toast.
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

    private void alertDialog(InputStream inputStream, String selectedDB) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.RoundedCornersDialog);
        // create view
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, (ViewGroup)getWindow().getDecorView(), false);
        // The inflated view is given the app's background colour so it matches the rounded dialog
        // style.
        view.setBackgroundColor(getResources().getColor(R.color.black_white));

        TextView title = view.findViewById(R.id.title);
        TextView text = view.findViewById(R.id.text);
        title.setText(getString(R.string.database_import));
        // The message shows the file name and its last-modified value, both taken from the
        // resolved path.
        text.setText(getString(R.string.confirm_import_database_summary) + "\n\n" + FileUtils.getName(selectedDB) + "\n" + getString(R.string.last_modified_summary) + " " + FileUtils.getLastModifier(selectedDB));
        builder.setView(view);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok,
                (dialog, id) -> {
                    // SUCCESSFULL RESTORE OF DATABASE
                    if(ImportExportDB.newRestoreDB(this, inputStream)){
                        // The restore path passes newUser as false, so the restart keeps the
                        // first-launch flag off.
                        showProgressBar(getString(R.string.restore_db_progress), getString(R.string.restore_db_success), false);
                    }else{
                        // restore failed
                        Toast.makeText(this, getString(R.string.ops_crooked), Toast.LENGTH_SHORT).show();
                    }
                })
               .setNegativeButton(getString(R.string.cancel),
                       (dialog, id) -> dialog.dismiss());
        // This listener also runs after OK or Cancel, so the stream is closed once the dialog goes
        // away. A close failure is only logged.
        builder.setOnDismissListener(dialog -> {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        builder.create().show();
    }

    /**
     * The progress dialog cannot be cancelled, so the user waits out the fixed delay.
     */
    private void showProgressBar(String title, String message, boolean newUser) {
        progressDialog.setMessage(title);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // After 4000 ms on the thread that created the Handler, the app clears its preferences,
        // dismisses the dialog, shows the result and restarts.
        new Handler().postDelayed(() -> {
            Preferences.deleteAllPrefs(); // clear all preferences

            progressDialog.dismiss();

            Toast.makeText(this ,message, Toast.LENGTH_LONG).show();

            if(!newUser){
                // This runs after deleteAllPrefs, so the first-launch value written here survives
                // the clearing.
                Preferences.saveFirstTimeLaunch(false);
            }
            // finishAffinity closes every activity in the task first, so the fresh
            // CoercionLoginActivity starts alone.
            finishAffinity();
            startActivity(new Intent(CoercionLoginActivity.this, CoercionLoginActivity.class));
        }, 4000);
    }
}
