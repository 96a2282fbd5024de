/*
 * Collects a help request for a forgotten master password and passes it to a mail app. A tap on
 * Send checks the two required fields in order and flags the first empty one with an error, focus
 * and a shake. Only when both hold text are they joined with the optional code field and the app's
 * version into the mail body. Back opens a new login screen before this one closes.
 */
package com.valnotia.passwordsafe.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.databinding.ActivityForgotPasswordBinding;

/**
 * Help request for a forgotten master password: the filled form is handed to the mail app, addressed
 * to support.
 */
public class ForgotPassword extends AppCompatActivity {

    /**
     * Kept as a field because sendRequest reads the form's fields after onCreate has finished.
     */
    private ActivityForgotPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // getVersion builds this line, and the same text is appended again at the end of the mail
        // body.
        binding.loginVersionInfo.setText(getVersion());

        binding.btnSend.setOnClickListener(v -> {
            // Each tap flags at most one field. editCode is never checked, so it may be sent
            // empty.
            if (TextUtils.isEmpty(binding.editCategoryRequest.getText().toString())) {
                refuse(binding.editCategoryRequest);
            } else if (TextUtils.isEmpty(binding.editCategoryRequest1.getText().toString())) {
                refuse(binding.editCategoryRequest1);
            } else {
                sendRequest();
            }
        });
    }

    private void refuse(EditText editText) {
        editText.setError(getString(R.string.request));
        editText.requestFocus();
        editText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }

    private void sendRequest() {
        // The parts are separated by blank lines. With an empty code field, the request text is
        // followed by two blank lines and then the version line.
        String text = binding.editCategoryRequest.getText() + "\n\n"
                + binding.editCategoryRequest1.getText() + "\n\n"
                + binding.editCode.getText() + "\n\n"
                + getVersion();
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto: URI limits the matching apps to mail handlers. The recipient is supplied
        // through EXTRA_EMAIL instead.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@developer-site.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.forgot_password) + ": " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // As in the settings' help mail, the chooser opens only if some app handles mailto.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        }
    }

    private String getVersion() {
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, the name stays empty and the code stays 0, so the text ends
        // in " (0)".
        return getString(R.string.version) + " " + versionName + " (" + versionCode + ")";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // LoginActivity finished itself when it opened this screen.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
