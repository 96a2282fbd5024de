/*
 * Binds the change_password layout to its show/hide toggle, password field and header text.
 * inflate() inflates the layout unattached, adds it to the parent if asked, and passes the root to
 * bind(). bind() looks up the three required children by id in a fixed order and casts the root to
 * ConstraintLayout. A missing id throws a NullPointerException naming it, so removing or renaming
 * one of these ids in the layout fails at inflation rather than later.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

/**
 * The old-password block: a header line, the password field and its show/hide toggle.
 */
public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton btnShowPassword;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final TextView welcomeHeaderTitle;

  private ChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btnShowPassword, @NonNull EditText editPassword,
      @NonNull TextView welcomeHeaderTitle) {
    this.rootView = rootView;
    this.btnShowPassword = btnShowPassword;
    this.editPassword = editPassword;
    this.welcomeHeaderTitle = welcomeHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false and added afterwards, so bind() gets the
    // inflated root itself instead of the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding the missing one. The code after
    // the block runs only in that case and turns id into its resource name for the message.
    missingId: {
      id = R.id.btnShowPassword;
      ToggleButton btnShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPassword == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.welcomeHeaderTitle;
      TextView welcomeHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeHeaderTitle == null) {
        break missingId;
      }

      return new ChangePasswordBinding((ConstraintLayout) rootView, btnShowPassword, editPassword,
          welcomeHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
