/*
 * Fills the detail layout from string arguments, binding one included sub-layout per field, and
 * then wires its buttons. Copy buttons put a field's text on the clipboard, and the eye toggles
 * unmask the secret fields. The website button opens the address in a viewer app. When a saved
 * photo exists it is shown and opens full screen in PhotoViewer. Everything shown comes from the
 * arguments and the saved image.
 */
package com.valnotia.passwordsafe.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valnotia.passwordsafe.Activity.PhotoViewer;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.DbBitmapUtility;
import com.valnotia.passwordsafe.databinding.ItemElementListNotesBinding;
import com.valnotia.passwordsafe.databinding.ItemElementListPassword2Binding;
import com.valnotia.passwordsafe.databinding.ItemElementListPasswordBinding;
import com.valnotia.passwordsafe.databinding.ItemElementListPinBinding;
import com.valnotia.passwordsafe.databinding.ItemElementListUsernameBinding;
import com.valnotia.passwordsafe.databinding.ItemElementListWebsiteBinding;

/**
 * Details of one entry, from the values the list passes in the arguments. Password, second password
 * and PIN start masked; the photo is the one the list saved with DbBitmapUtility before opening this
 * screen.
 */
public class ThirdFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a binding class; the included parts are bound one by one in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_third, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = requireArguments();

        // Each include is bound through its root view, found by the include's id.
        ItemElementListUsernameBinding username = ItemElementListUsernameBinding.bind(view.findViewById(R.id.username));
        ItemElementListPasswordBinding password = ItemElementListPasswordBinding.bind(view.findViewById(R.id.password));
        ItemElementListPassword2Binding password2 = ItemElementListPassword2Binding.bind(view.findViewById(R.id.password2));
        ItemElementListPinBinding pin = ItemElementListPinBinding.bind(view.findViewById(R.id.pin));
        ItemElementListWebsiteBinding website = ItemElementListWebsiteBinding.bind(view.findViewById(R.id.website));
        ItemElementListNotesBinding notes = ItemElementListNotesBinding.bind(view.findViewById(R.id.notes));

        ((TextView) view.findViewById(R.id.tvCatElementTitle)).setText(arguments.getString("title1"));
        // The title2 argument is shown as the user name.
        username.etCatElementUser.setText(arguments.getString("title2"));
        password.etCatElementPass1.setText(arguments.getString("pass1"));
        // When the screen is opened from the full search, this argument is always empty.
        password2.etCatElementPass2.setText(arguments.getString("pass2"));
        pin.etCatElementPin1.setText(arguments.getString("pin"));
        website.etCatElementWebsite.setText(arguments.getString("website"));
        notes.etCatElementNotes.setText(arguments.getString("notes"));

        // Masking is applied after the text is set, so every secret field starts hidden.
        masked(password.etCatElementPass1, password.showPass1);
        masked(password2.etCatElementPass2, password2.showPass2);
        masked(pin.etCatElementPin1, pin.showPin1);

        username.btnCopyUser.setOnClickListener(v -> copy(username.etCatElementUser));
        password.copyPass1.setOnClickListener(v -> copy(password.etCatElementPass1));
        password2.copyPass2.setOnClickListener(v -> copy(password2.etCatElementPass2));
        pin.copyPin1.setOnClickListener(v -> copy(pin.etCatElementPin1));
        notes.btnCopyNotes.setOnClickListener(v -> copy(notes.etCatElementNotes));

        website.btnShowWebsite.setOnClickListener(v -> {
            String url = website.etCatElementWebsite.getText().toString();
            // An address typed without a scheme is opened as a web page.
            if (!url.contains("://")) {
                // An address without "://" gets the http scheme in front; one that already has a
                // scheme is opened as typed.
                url = "http://" + url;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        });

        ImageView image = view.findViewById(R.id.image);
        // When this returns null, the image keeps its layout visibility and gets no click action.
        Bitmap bitmap = DbBitmapUtility.getBitmapToFile(requireContext());
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
            image.setVisibility(View.VISIBLE);
            // PhotoViewer reads the same saved bitmap itself, so the intent carries no extras.
            image.setOnClickListener(v -> startActivity(new Intent(requireContext(), PhotoViewer.class)));
        }
    }

    // The text starts hidden; the toggle shows and hides it, as the edit screens do.
    private void masked(TextView textView, ToggleButton toggleButton) {
        // Starting with PasswordTransformationMethod makes the instanceof test true on the first
        // tap, and that tap reveals the text.
        textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        toggleButton.setOnClickListener(v -> {
            if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                // The icon is set as the bottom drawable: an open eye while the text is visible, a
                // crossed eye while it is hidden.
                toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                // HideReturnsTransformationMethod leaves the characters readable as typed.
                textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    private void copy(TextView textView) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled with the app name. It holds the full text even while the field is
        // masked, because the transformation only changes how the text is displayed.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), textView.getText()));
        Toast.makeText(requireContext(), R.string.copied, Toast.LENGTH_SHORT).show();
    }
}
