/*
 * Wipes the app's private data after the user confirms with the stored password. alertDialog
 * builds a custom dialog with a password field and a show/hide toggle. On a matching password,
 * clearApplicationData recursively deletes each entry under the cache directory's parent through
 * deleteDir. showProgressBar then waits four seconds, clears preferences and restarts at
 * LoginActivity after finishing the task's activities. The static dialog field keeps the last
 * dialog built, so closeDialog can dismiss it from elsewhere.
 */
package com.valnotia.passwordsafe.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.R;

import java.io.File;
import java.util.Objects;

public class DeleteAllData {

    /**
     * Overwritten on each alertDialog call; closeDialog dismisses it only while it is showing.
     */
    public static AlertDialog dialog;


    // delete every file and folder in the application data directory
    public static boolean clearApplicationData(Context context) {

        // Set to true once any top-level entry is deleted, so a partial wipe still counts as
        // success; only a complete failure leads to the error toast.
        boolean deleted = false;
        File cacheDirectory = context.getCacheDir();
        // The parent of the cache directory is the app's private data directory, whose children
        // include the cache directory itself; requireNonNull throws if there is no parent.
        File applicationDirectory = new File(Objects.requireNonNull(cacheDirectory.getParent()));

        if (applicationDirectory.exists()) {
            // list returns null on an I/O error, which skips the loop and leaves deleted false.
            String[] fileNames = applicationDirectory.list();
            if (fileNames != null) {
                for (String fileName : fileNames) {

                    File currentFile = new File(applicationDirectory, fileName);
                    boolean result = deleteDir(currentFile);
                    if (result) {
                        Log.e("qwe",String.format("**************** DELETED -> (%s) *******************", currentFile.getAbsolutePath()));
                        deleted = true;
                    }

                }
            }
        }
        return deleted;
    }

    // delete dir and subfiles
    private static boolean deleteDir(File myDir) {
        boolean wasSuccesful = false;

        // Children are deleted depth-first, because File.delete removes only empty directories;
        // the first child that fails returns false immediately and leaves its remaining siblings
        // in place.
        if (myDir != null && myDir.isDirectory()) {
            String[] children = myDir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(myDir, child));
                    if (!success) return false;
                }
            }
        }

        // Plain files and emptied directories are removed here; a null or undeletable entry
        // returns false.
        if (myDir != null && myDir.delete()) {
            wasSuccesful = true;
        }

        return wasSuccesful;
    }

    public static void closeDialog(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void alertDialog(Activity activity, Context context, View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RoundedCornersDialog);

        // The view is passed as parent only to supply layout parameters (attach false); setView
        // below hands the layout to the dialog.
        View customLayout = activity.getLayoutInflater().inflate(R.layout.alert_dialog, (ViewGroup) view, false);
        customLayout.setBackgroundColor(context.getResources().getColor(R.color.black_white));

        final TextView title = customLayout.findViewById(R.id.title);
        final TextView text = customLayout.findViewById(R.id.text);
        title.setText(context.getString(R.string.reset) + "?");
        text.setText(context.getString(R.string.reset_message));

        ConstraintLayout constraintLayout = customLayout.findViewById(R.id.delete_with_password);
        EditText editText = customLayout.findViewById(R.id.etCatElementPass1);
        ToggleButton toggleButton = customLayout.findViewById(R.id.btnShowPassword1);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//password
        constraintLayout.setVisibility(View.VISIBLE);

        // When the incognito keyboard preference is on, the IME is asked not to learn what is
        // typed, so the password stays out of personalized suggestions.
        if (Preferences.getIncognitoKeyboard()) {
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);//no personalized learning
        }

        builder.setView(customLayout);
        builder.setCancelable(true);

        toggleButton.setOnClickListener(v -> {
            // The class of the current transformation method shows whether the text is masked; the
            // setInputType calls below switch between the masked and visible variations.
            if (editText.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Puts the cursor back at the end after the input type changes.
            editText.setSelection(editText.getText().length());
        });

        // The empty OK handler only makes the button appear; its real listener is attached after
        // show so that a wrong password does not dismiss the dialog.
        builder.setPositiveButton(android.R.string.ok,(dialog, which) -> {
        }).setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        dialog = builder.create();
        if (!activity.isFinishing() && !dialog.isShowing()){
            dialog.show();
        }

        // After show, the OK button's listener is replaced, which skips the builder's automatic
        // dismiss so the dialog closes only on the explicit dismiss below.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> {
            String value = editText.getText().toString();
            // An exact, case-sensitive comparison with the stored password; on a mismatch the
            // field shows an error and shakes, and the dialog stays open for another try.
            if (value.equals(Preferences.getPassword())) {
                boolean cleared = clearApplicationData(context);
                if (cleared){
                    showProgressBar(activity,context);
                } else {
                    Toast.makeText(context, R.string.ops_crooked, Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            } else {
                editText.setError(context.getString(R.string.password_error));
                editText.requestFocus();
                editText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
            }
        });
    }

    private static void showProgressBar(Activity activity, Context context) {
        // Not cancelable, so the user cannot leave during the four-second wait.
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.RoundedCornersDialog);
        progressDialog.setMessage(context.getString(R.string.reset_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The handler posts to the calling thread's looper, the main thread here since it comes
        // from a click listener; after 4000 ms it clears preferences, closes the progress dialog,
        // finishes all the task's activities and opens LoginActivity.
        new Handler().postDelayed(() -> {
            Preferences.deleteAllPrefs();
            progressDialog.dismiss();
            Toast.makeText(context, R.string.reset_success, Toast.LENGTH_LONG).show();
            activity.finishAffinity();
            context.startActivity(new Intent(context, LoginActivity.class));

        }, 4000);
    }

}
